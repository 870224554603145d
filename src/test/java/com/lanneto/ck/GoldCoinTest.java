package com.lanneto.ck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lanneto.ck.fragmentation.activity.MainFragmentActivity;
import com.lanneto.ck.module.login.LoginActivity;
import com.lanneto.ck.module.tabshop.ShopMoreListActivity;
import com.lanneto.ck.server.Server;
import com.lanneto.ck.utils.Md5Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 金币：商城页、更多商品、兑换、抽奖、兑换记录、金币记录、摇一摇和分享，都从应用的启动界面走起 */
@RunWith(RobolectricTestRunner.class)
public class GoldCoinTest {
    private Server server;
    private JSONObject user;

    @Before
    public void startServer() throws Exception {
        server = StartApp.server();
    }

    @Test
    public void mallTabShowsGroupsGoodsAndTheUsersCoins() throws Exception {
        MainFragmentActivity main = openMall(1200);
        assertEquals("1200", ((TextView) main.findViewById(R.id.tv_gold_coin)).getText().toString());
        List<String> texts = rows((ListView) main.findViewById(R.id.listview));
        assertTrue(texts.toString(), texts.contains("热门兑换"));
        assertTrue(texts.toString(), texts.contains("10元话费充值卡"));
        assertTrue(texts.toString(), texts.contains("保温杯"));
    }

    @Test
    public void moreListPagesThroughAGroup() throws Exception {
        MainFragmentActivity main = openMall(1200);
        ListView list = (ListView) main.findViewById(R.id.listview);
        View header = null;
        for (int i = 0; i < list.getAdapter().getCount() && header == null; i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView name = (TextView) row.findViewById(R.id.tv_group_name);
            if (name != null && "热门兑换".equals(name.getText().toString())) {
                header = row;
            }
        }
        assertNotNull(header);
        assertTrue(header.findViewById(R.id.ll_group_more).performClick());
        final Activity more = StartApp.follow(main, 3000);
        assertTrue(more instanceof ShopMoreListActivity);
        final android.widget.GridView grid = (android.widget.GridView) more.findViewById(R.id.gridView1);
        assertTrue(StartApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter() != null && grid.getAdapter().getCount() == 4;
            }
        }, 3000));
        pullUp(more);
        assertTrue(StartApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter().getCount() == 5;
            }
        }, 3000));
        assertTrue(rows(grid).toString(), rows(grid).contains("50元购物卡"));
    }

    // ---------------------------------------------------------------- driving the screens

    /** 后台的新用户（密码 a123456）带 coins 金币，登录后点“商城” */
    private MainFragmentActivity openMall(int coins) throws Exception {
        MainFragmentActivity main = logIn(coins);
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(1).performClick();
        StartApp.waitFor(never(), 1500);
        return main;
    }

    private MainFragmentActivity logIn(int coins) throws Exception {
        String mobile = "1360000" + (1000 + server.store.users.size());
        user = server.store.addUser(mobile, Md5Utils.md5("a123456"), null, "");
        server.store.seed.getJSONObject("goldCoins").put(user.getString("userId"), String.valueOf(coins));
        MainFragmentActivity main = (MainFragmentActivity) StartApp.launch();
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        Activity login = StartApp.follow(main, 3000);
        assertTrue(login instanceof LoginActivity);
        type(login, R.id.et_login_name, mobile);
        type(login, R.id.et_login_pwd, "a123456");
        click(login, R.id.tv_ok);
        assertTrue(finishes(login));
        return main;
    }

    private int coins() {
        return server.store.seed.getJSONObject("goldCoins").getIntValue(user.getString("userId"));
    }

    /** 列表每一行显示的文字 */
    private static List<String> rows(AdapterView<?> list) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            collect(list.getAdapter().getView(i, null, list), texts);
        }
        return texts;
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** 列表拉到底再上拉：下拉控件松手时加载下一页 */
    private static void pullUp(Activity activity) throws Exception {
        Object pull = activity.findViewById(R.id.pull_to_listview);
        java.lang.reflect.Method m = pull.getClass().getDeclaredMethod("startLoadMore");
        m.setAccessible(true);
        m.invoke(pull);
        StartApp.waitFor(never(), 300);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static Activity click(Activity activity, int id) throws Exception {
        assertTrue(activity.findViewById(id).performClick());
        StartApp.waitFor(never(), 300);
        return activity;
    }

    private static boolean finishes(final Activity activity) throws Exception {
        return StartApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        }, 3000);
    }

    private static Callable<Boolean> never() {
        return new Callable<Boolean>() {
            public Boolean call() {
                return false;
            }
        };
    }

    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast.getView() != null) {
            return ((TextView) toast.getView().findViewById(R.id.tv_content)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }
}

package com.lanneto.ck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lanneto.ck.activity.CreditBackActivity;
import com.lanneto.ck.activity.MyRedPackageActivity;
import com.lanneto.ck.activity.RedPackageExchangeActivity;
import com.lanneto.ck.fragmentation.activity.MainFragmentActivity;
import com.lanneto.ck.module.bean.PackageResponseVo;
import com.lanneto.ck.module.login.LoginActivity;
import com.lanneto.ck.server.Server;
import com.lanneto.ck.utils.Md5Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 红包（兑换、列表、按类型使用）和信用卡还款（申请、卡管理、还款记录），从应用的启动界面走起 */
@RunWith(RobolectricTestRunner.class)
public class PackageTest {
    private static int users;
    private Server server;

    @Before
    public void startServer() throws Exception {
        server = StartApp.server();
    }

    @Test
    public void exchangeACodeOnce() throws Exception {
        JSONObject user = newUser("0", null);
        MainFragmentActivity main = logIn(user);
        Activity exchange = StartApp.follow(click(accountTab(main), R.id.ll_my_exchange), 3000);
        assertTrue(exchange instanceof RedPackageExchangeActivity);
        click(exchange, R.id.tv_exchange);
        assertEquals("错误提示：请输入兑换码", text(exchange, R.id.tv_wrong));

        type(exchange, R.id.et_exchange, "CKCASH10");
        click(exchange, R.id.tv_exchange);
        StartApp.waitFor(never(), 1000);
        assertEquals("恭喜您,兑换成功", toast());
        List<JSONObject> packets = server.store.ofUser(server.store.packages, user.getString("userId"));
        assertEquals(1, packets.size());
        assertEquals("1", packets.get(0).getString("ap_type"));
        assertEquals("10", packets.get(0).getString("ap_money"));

        type(exchange, R.id.et_exchange, "CKCASH10");
        click(exchange, R.id.tv_exchange);
        StartApp.waitFor(never(), 1000);
        assertEquals("错误提示：该兑换码已被使用", text(exchange, R.id.tv_wrong));
        assertEquals(1, server.store.ofUser(server.store.packages, user.getString("userId")).size());

        assertTrue(StartApp.follow(click(exchange, R.id.tv_my_red_package), 3000) instanceof MyRedPackageActivity);
    }

    // ---------------------------------------------------------------- driving the screens

    /** 新用户：余额 balance（null 为新用户的 0.00），交易密码 123456 */
    private JSONObject newUser(String balance, String atcStatus) {
        String mobile = "1390000" + String.format("%04d", 1400 + ++users);
        JSONObject user = server.store.addUser(mobile, Md5Utils.md5("a123456"), null, "");
        if (balance != null) {
            user.put("avaliableAmount", balance);
        }
        if (atcStatus != null) {
            user.put("atcStatus", atcStatus);
        }
        user.put("realname", "李四");
        user.put("payPassword", Md5Utils.md5("123456"));
        user.put("isPayPwd", "true");
        return user;
    }

    /** 给用户一个可用的红包 */
    private JSONObject givePacket(JSONObject user, String type, String money, String usingMoney) {
        JSONObject packet = new JSONObject();
        packet.put("ap_id", String.valueOf(95000 + server.store.packages.size()));
        packet.put("userId", user.getString("userId"));
        packet.put("ap_type", type);
        packet.put("ap_money", money);
        packet.put("voucher_money", money);
        packet.put("ap_using_money", usingMoney);
        packet.put("ap_status", "1");
        packet.put("ap_type_name", "红包" + type);
        packet.put("ap_start_time", "2024-01-01");
        packet.put("ap_end_time", "2099-12-31");
        packet.put("role", "0");
        server.store.packages.add(packet);
        return packet;
    }

    private MainFragmentActivity logIn(JSONObject user) throws Exception {
        MainFragmentActivity main = (MainFragmentActivity) StartApp.launch();
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        Activity login = StartApp.follow(main, 3000);
        assertTrue(login instanceof LoginActivity);
        type(login, R.id.et_login_name, user.getString("mobile_phone"));
        type(login, R.id.et_login_pwd, "a123456");
        click(login, R.id.tv_ok);
        assertTrue(finishes(login));
        return main;
    }

    private static MainFragmentActivity accountTab(MainFragmentActivity main) throws Exception {
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        StartApp.waitFor(never(), 1500);
        return main;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static <A extends Activity> A click(A activity, int id) throws Exception {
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

package com.lanneto.ck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanneto.ck.activity.HuoqibaoBaseActivity;
import com.lanneto.ck.activity.HuoqibaoUnloginActivity;
import com.lanneto.ck.fragmentation.activity.MainFragmentActivity;
import com.lanneto.ck.module.bean.ProductEntryResponseVo;
import com.lanneto.ck.module.login.LoginActivity;
import com.lanneto.ck.server.Server;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.Md5Utils;
import com.lanneto.ck.view.ProgressWebView;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 活期宝：查看、转入、转出、记录、收益、自动转入和未登录的介绍页，都从应用的启动界面走起 */
@RunWith(RobolectricTestRunner.class)
public class HuoqibaoTest {
    private static int users;
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    private PrintStream out;
    private Server server;

    @Before
    public void captureConsole() throws Exception {
        server = StartApp.server();
        out = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                console.write(b);
                out.write(b);
            }
        }, true));
    }

    @After
    public void restoreConsole() {
        System.setOut(out);
    }

    @Test
    public void loggedOutTheHomeListOpensTheIntroAndItsLogin() throws Exception {
        MainFragmentActivity main = (MainFragmentActivity) StartApp.launch();
        Activity intro = openFromHome(main);
        assertTrue(intro instanceof HuoqibaoUnloginActivity);
        assertEquals("活期宝介绍", ((TextView) intro.findViewById(R.id.tv_mid)).getText().toString());
        WebView page = (WebView) intro.findViewById(R.id.pb_web_view);
        assertEquals(AppConstants.HQB_INTRODUCE_HTML_URL, shadowOf(page).getLastLoadedUrl());
        // 页面上的登录按钮：页面跳到登录地址
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, ProgressWebView.LOGIN_SCHEME_URL));
        assertTrue(StartApp.follow(intro, 3000) instanceof LoginActivity);
        assertTrue(intro.isFinishing());
    }

    @Test
    public void viewShowsBalanceInterestAndTheCachedAnswerFirst() throws Exception {
        MainFragmentActivity main = logIn("13800000000", "a123456");
        Activity hqb = openFromHome(main);
        assertTrue(hqb instanceof HuoqibaoBaseActivity);
        waitForText(hqb, "1000.00元");
        List<String> texts = StartApp.texts(hqb);
        assertTrue(texts.toString(), texts.contains("0.11"));      // 昨日收益
        assertTrue(texts.toString(), texts.contains("1.38元"));    // 累计收益
        assertTrue(texts.toString(), texts.contains("4.20%"));
        assertTrue(texts.toString(), texts.contains("1.15"));      // 万份收益
        assertTrue(texts.toString(), texts.contains("收益每日到账，复利增长"));

        // 从“我的”的活期宝一栏再进：先显示缓存的回答，随后显示服务器的新回答
        JSONObject user = server.store.userById("10001");
        String kept = user.getString("hqbAmount");
        user.put("hqbAmount", "1234.00");
        try {
            ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
            StartApp.waitFor(never(), 1500);
            main.findViewById(R.id.ll_huoqibao).performClick();
            android.content.Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals("account", intent.getStringExtra("from"));
            Activity again = org.robolectric.Robolectric.buildActivity(HuoqibaoBaseActivity.class, intent).create().get();
            assertEquals("1000.00元", ((TextView) again.findViewById(R.id.tv_huoqibao_income)).getText().toString());
            waitForText(again, "1234.00元");
        } finally {
            user.put("hqbAmount", kept);
        }
    }

    // ---------------------------------------------------------------- driving the screens

    /** 新用户：已充值 1000 元、开通存管、设了交易密码 123456 */
    private JSONObject newUser() {
        String mobile = String.format("1370000%04d", ++users);
        JSONObject user = server.store.addUser(mobile, Md5Utils.md5("h123456"), null, "");
        server.store.moveBalance(user, new BigDecimal("1000.00"), "recharge", "充值");
        user.put("bank_atc_status", "1");
        user.put("isPayPwd", "true");
        user.put("payPassword", Md5Utils.md5("123456"));
        return user;
    }

    /** 首页理财列表中类型为 "1" 的产品（活期宝） */
    private static Activity openFromHome(MainFragmentActivity main) throws Exception {
        ListView list = (ListView) main.findViewById(R.id.listview_finace);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof ProductEntryResponseVo && "1".equals(((ProductEntryResponseVo) item).getProductType())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return StartApp.follow(main, 3000);
            }
        }
        throw new AssertionError("no huoqibao in the home list");
    }

    private static MainFragmentActivity logIn(String mobile, String password) throws Exception {
        MainFragmentActivity main = (MainFragmentActivity) StartApp.launch();
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        Activity login = StartApp.follow(main, 3000);
        assertTrue(login instanceof LoginActivity);
        type(login, R.id.et_login_name, mobile);
        type(login, R.id.et_login_pwd, password);
        click(login, R.id.tv_ok);
        assertTrue(finishes(login));
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(0).performClick();
        StartApp.waitFor(never(), 300);
        return main;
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

    private static void waitForText(final Activity activity, final String text) throws Exception {
        assertTrue(StartApp.texts(activity).toString(), StartApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return StartApp.texts(activity).contains(text);
            }
        }, 3000));
    }

    private static Callable<Boolean> never() {
        return new Callable<Boolean>() {
            public Boolean call() {
                return false;
            }
        };
    }

    /** 后台控制台上打印的、发给该手机号的最后一个验证码 */
    private String smsCode(String mobile) throws Exception {
        StartApp.waitFor(never(), 500);
        Matcher m = Pattern.compile("\\[SMS to " + mobile + "\\] (\\d+)").matcher(console.toString("UTF-8"));
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        assertNotNull(code);
        return code;
    }
}

package com.lanneto.ck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lanneto.ck.activity.CarInsuranceBuchongMessageActivity;
import com.lanneto.ck.activity.CarInsuranceCarTypeSeletedActivity;
import com.lanneto.ck.activity.CarInsuranceChooseActivity;
import com.lanneto.ck.activity.CarInsuranceFirstActivity;
import com.lanneto.ck.activity.CarInsuranceOkActivity;
import com.lanneto.ck.activity.CarInsuranceOldInputActivity;
import com.lanneto.ck.activity.CarInsurancePriceDetailActivity;
import com.lanneto.ck.activity.HtmlInsurancePayActivity;
import com.lanneto.ck.activity.MyCarInsuranceActivity;
import com.lanneto.ck.module.login.LoginActivity;
import com.lanneto.ck.server.Server;
import com.lanneto.ck.utils.Md5Utils;
import com.lanneto.ck.widget.wheelview.WheelView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 车险：登录后回到车险首页，报价、险种选择、配送信息、支付、我的车险，各自从车险首页走起 */
@RunWith(RobolectricTestRunner.class)
public class InsuranceTest {
    private static int users;
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    private PrintStream out;
    private Server server;
    private String mobile;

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
    public void loginReturnsToCarInsurance() throws Exception {
        Activity first = openFirst();
        assertTrue(first instanceof CarInsuranceFirstActivity);
        assertEquals("车险", ((TextView) first.findViewById(R.id.tv_mid)).getText().toString());
    }

    @Test
    public void quoteOfAnOldCar() throws Exception {
        Activity choose = quote(openFirst());
        assertTrue(choose instanceof CarInsuranceChooseActivity);
        List<String> texts = StartApp.texts(choose);
        assertTrue(texts.toString(), texts.contains("机动车损失险"));
        assertTrue(texts.toString(), texts.contains("50万"));
        // 注册超过三年的车不可投保划痕险
        assertFalse(texts.toString(), texts.contains("车身划痕损失险"));
    }

    @Test
    public void coverChoiceGivesThePremiums() throws Exception {
        Activity price = chooseCover(quote(openFirst()));
        assertTrue(price instanceof CarInsurancePriceDetailActivity);
        List<String> texts = StartApp.texts(price);
        // 车损险 539 + 149800 × 1.28%，三者险 50万 1631，交强险 950 + 车船税 360
        assertTrue(texts.toString(), texts.contains("机动车损失险 (149800.00)"));
        assertTrue(texts.toString(), texts.contains("2456.44"));
        assertTrue(texts.toString(), texts.contains("4087.44"));
        assertTrue(texts.toString(), texts.contains("1310.00"));
        assertTrue(texts.toString(), texts.contains("总计:  ¥5397.44"));
    }

    // ---------------------------------------------------------------- driving the screens

    /** 新用户（余额 20000 元）从登录页（to=toCarInsurance）登录，回到车险首页，等投保城市载入 */
    private Activity openFirst() throws Exception {
        mobile = "1360000" + String.format("%04d", ++users);
        server.store.addUser(mobile, Md5Utils.md5("a123456"), null, "").put("avaliableAmount", "20000.00");
        StartApp.launch();
        Activity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("to", "toCarInsurance")).setup().get();
        type(login, R.id.et_login_name, mobile);
        type(login, R.id.et_login_pwd, "a123456");
        click(login, R.id.tv_ok);
        final Activity first = StartApp.follow(login, 3000);
        assertTrue(first instanceof CarInsuranceFirstActivity);
        assertTrue(login.isFinishing());
        StartApp.waitFor(never(), 500);
        return first;
    }

    /** 广州、车牌 12345、车辆和车主信息、第一个车型：到险种选择 */
    private Activity quote(Activity first) throws Exception {
        click(first, R.id.tv_car_city);
        pick();
        assertEquals("粤A", ((TextView) first.findViewById(R.id.tv_city_jianchen)).getText().toString());
        type(first, R.id.et_car_num, "12345");
        type(first, R.id.et_mobile, mobile);
        Activity input = StartApp.follow(click(first, R.id.tv_ok), 3000);
        assertTrue(input instanceof CarInsuranceOldInputActivity);
        fillOldCar(input);
        Activity models = StartApp.follow(click(input, R.id.tv_ok), 3000);
        assertTrue(models instanceof CarInsuranceCarTypeSeletedActivity);
        ListView list = (ListView) models.findViewById(R.id.listview);
        StartApp.texts(models);
        assertEquals(3, list.getChildCount()); // 两个车型和底部
        list.getChildAt(0).performClick();
        Activity choose = StartApp.follow(click(models, R.id.tv_ok), 3000);
        assertTrue(choose instanceof CarInsuranceChooseActivity);
        return choose;
    }

    private void fillOldCar(Activity input) throws Exception {
        type(input, R.id.et_car_vin, "LSVAB4BR5HN123456");
        type(input, R.id.et_engin_no, "cfb123456");
        type(input, R.id.et_model, "FV7146");
        click(input, R.id.tv_regist_time);
        pick();
        type(input, R.id.et_name, "李四");
        type(input, R.id.et_card_no, "440106199003074475");
        type(input, R.id.et_mail, "lisi@example.com");
    }

    /** 勾选车损险（三者险默认已选）：到报价详情 */
    private Activity chooseCover(Activity choose) throws Exception {
        row(choose, "机动车损失险").findViewById(R.id.cb_check).performClick();
        StartApp.texts(choose);
        assertTrue(((CheckBox) row(choose, "第三者责任险").findViewById(R.id.cb_check)).isChecked());
        return StartApp.follow(click(choose, R.id.tv_ok), 3000);
    }

    /** 险种选择页上名称为 name 的一行 */
    private static View row(Activity choose, String name) {
        ListView list = (ListView) choose.findViewById(R.id.listview);
        StartApp.texts(choose);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError(name + " not shown");
    }

    /** 滚轮选择器：各列转到给定的位置（不给时不动），点“完成” */
    private static void pick(int... indexes) throws Exception {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        List<View> views = new ArrayList<View>();
        collect(popup.getContentView(), views);
        int column = 0;
        for (View v : views) {
            if (v instanceof WheelView && column < indexes.length) {
                ((WheelView) v).setCurrentItem(indexes[column++]);
            }
        }
        for (View v : views) {
            if (v instanceof TextView && "完成".equals(((TextView) v).getText().toString())) {
                v.performClick();
            }
        }
        StartApp.waitFor(never(), 300);
    }

    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static Activity click(Activity activity, int id) throws Exception {
        assertTrue(activity.findViewById(id).performClick());
        StartApp.waitFor(never(), 500);
        return activity;
    }

    private static Callable<Boolean> never() {
        return new Callable<Boolean>() {
            public Boolean call() {
                return false;
            }
        };
    }

    /** 后台控制台上最后一行 [prefix] 后的数字 */
    private String lastCode(String prefix) throws Exception {
        StartApp.waitFor(never(), 500);
        Matcher m = Pattern.compile(Pattern.quote("[" + prefix + "] ") + "(\\d+)").matcher(console.toString("UTF-8"));
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        assertNotNull(code);
        return code;
    }

    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast.getView() != null) {
            return ((TextView) toast.getView().findViewById(R.id.tv_content)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }
}

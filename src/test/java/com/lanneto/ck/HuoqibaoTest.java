/*
 * Robolectric tests that walk the Huoqibao screens the way a user would, starting from the main
 * activity that StartApp launches or logs in. Each test takes the server from StartApp in setup
 * and sets up balances by editing user records in server.store directly. It then checks both the
 * texts on screen and the stored user after each action. Child screens are reached with
 * StartApp.follow, and their results are handed back to the parent through returnTo. The private
 * helpers at the end read list rows, trigger paging by reflection on PullToRefreshView, and poll
 * for texts through StartApp.waitFor.
 */
package com.lanneto.ck;

import static com.lanneto.ck.StartApp.click;
import static com.lanneto.ck.StartApp.finishes;
import static com.lanneto.ck.StartApp.never;
import static com.lanneto.ck.StartApp.smsCode;
import static com.lanneto.ck.StartApp.text;
import static com.lanneto.ck.StartApp.toast;
import static com.lanneto.ck.StartApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanneto.ck.activity.HuoqibaoAutoInOutActivity;
import com.lanneto.ck.activity.HuoqibaoBaseActivity;
import com.lanneto.ck.activity.HuoqibaoInActivity;
import com.lanneto.ck.activity.HuoqibaoInResultActivity;
import com.lanneto.ck.activity.HuoqibaoOutActivity;
import com.lanneto.ck.activity.HuoqibaoOutResultActivity;
import com.lanneto.ck.activity.HuoqibaoTotalActivity;
import com.lanneto.ck.activity.HuoqibaoTradeDetailActivity;
import com.lanneto.ck.activity.HuoqibaoUnloginActivity;
import com.lanneto.ck.fragmentation.activity.MainFragmentActivity;
import com.lanneto.ck.module.bean.HQBInfoResponseVo;
import com.lanneto.ck.module.bean.ProductEntryResponseVo;
import com.lanneto.ck.module.login.LoginActivity;
import com.lanneto.ck.server.Server;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.Md5Utils;
import com.lanneto.ck.view.PullToRefreshView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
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

/** 活期宝：查看、转入、转出、记录、收益、自动转入和未登录的介绍页，都从应用的启动界面走起 */
@RunWith(RobolectricTestRunner.class)
public class HuoqibaoTest {
    /**
     * Static so the counter survives the new instance JUnit makes for each test, giving each
     * newUser a distinct phone number, e.g. 13610100001 for the first.
     */
    private static int users;
    /**
     * A fresh buffer for each test instance; StartApp.smsCode later searches it for the code sent
     * to a phone.
     */
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    /**
     * The stream returned by captureConsole, set back as System.out after each test.
     */
    private PrintStream out;
    private Server server;

    @Before
    public void captureConsole() throws Exception {
        server = StartApp.server();
        out = StartApp.captureConsole(console);
    }

    @After
    public void restoreConsole() {
        // Runs even when a test fails, so output after this test is not written into a buffer
        // nobody reads.
        System.setOut(out);
    }

    @Test
    public void loggedOutTheHomeListOpensTheIntroAndItsLogin() throws Exception {
        // Launched without logging in, so the Huoqibao entry must open the intro screen rather
        // than the account screen.
        MainFragmentActivity main = (MainFragmentActivity) StartApp.launch();
        Activity intro = openFromHome(main);
        assertTrue(intro instanceof HuoqibaoUnloginActivity);
        assertEquals("活期宝介绍", ((TextView) intro.findViewById(R.id.tv_mid)).getText().toString());
        WebView page = (WebView) intro.findViewById(R.id.pb_web_view);
        assertEquals(AppConstants.HQB_INTRODUCE_HTML_URL, shadowOf(page).getLastLoadedUrl());
        // 介绍页：年化收益率和页面上的登录链接，点链接时页面跳到它的地址
        String html = StartApp.page(AppConstants.HQB_INTRODUCE_HTML_URL);
        assertTrue(html, html.contains("年化收益率：4.20%"));
        // Takes the first single-quoted href on the served intro page as the login link.
        Matcher link = Pattern.compile("href='([^']*)'").matcher(html);
        assertTrue(html, link.find());
        // A true return means the app handles the link itself instead of letting the WebView load
        // it.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link.group(1)));
        assertTrue(StartApp.follow(intro, 3000) instanceof LoginActivity);
        assertTrue(intro.isFinishing());
    }

    @Test
    public void viewShowsBalanceInterestAndTheCachedAnswerFirst() throws Exception {
        MainFragmentActivity main = logIn("13800000000", "a123456");
        Activity hqb = openFromHome(main);
        assertTrue(hqb instanceof HuoqibaoBaseActivity);
        // The balance arrives asynchronously, so the test waits for it before reading the other
        // texts.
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
            // The click only records the started intent, so the test builds the activity from that
            // intent itself.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals("account", intent.getStringExtra("from"));
            Activity again = Robolectric.buildActivity(HuoqibaoBaseActivity.class, intent).create().get();
            // This is read right after create(), before any answer can arrive, so it must come
            // from the cache.
            assertEquals("1000.00元", ((TextView) again.findViewById(R.id.tv_huoqibao_income)).getText().toString());
            waitForText(again, "1234.00元");
        } finally {
            user.put("hqbAmount", kept);
        }
    }

    @Test
    public void transferInWithTheSmsCode() throws Exception {
        // newUser has 1000.00 available, which is what the "all in" button must fill in.
        JSONObject user = newUser();
        Activity hqb = openFromHome(logIn(user.getString("mobile_phone"), "h123456"));
        waitForText(hqb, "0.00元");
        Activity in = StartApp.follow(click(hqb, R.id.tv_huoqibao_in_money), 3000);
        assertTrue(in instanceof HuoqibaoInActivity);
        assertTrue(StartApp.texts(in).contains("最多可转入100000.00元"));
        click(in, R.id.tv_all_in);
        assertEquals("1000.00", text(in, R.id.et_huoqibao_buy_money));
        type(in, R.id.et_huoqibao_buy_money, "200");
        click(in, R.id.btn_huoqibao_in_ok);
        Dialog pay = ShadowDialog.getLatestDialog();
        // Chooses the SMS-code way of paying. No OK button is pressed after the code is set, so
        // the result screen must follow from entering the code alone.
        pay.findViewById(R.id.tv_sms_codes).performClick();
        ((EditText) pay.findViewById(R.id.d_passwordInputView)).setText(smsCode(console, user.getString("mobile_phone")));
        Activity result = StartApp.follow(in, 3000);
        assertTrue(result instanceof HuoqibaoInResultActivity);
        assertEquals("200.00", text(result, R.id.tv_result_in_money));
        // The stored user shows the move: 1000 available minus 200 gives 800.00, and the Huoqibao
        // balance becomes 200.00.
        assertEquals("200.00", user.getString("hqbAmount"));
        assertEquals("800.00", user.getString("avaliableAmount"));

        // Backing out of the result screen finishes the transfer screen too, and the home screen
        // then shows the new balance.
        click(result, R.id.iv_back);
        returnTo(in, result);
        assertTrue(in.isFinishing());
        returnTo(hqb, in);
        waitForText(hqb, "200.00元");
    }

    @Test
    public void transferOutAfterTheConfirmDialog() throws Exception {
        JSONObject user = newUser();
        // Puts 200 into Huoqibao through the server directly, with pay_type "0", so the
        // transfer-out screen has something to move.
        assertEquals("true", post("chargeIntoAmount", user, "strIntoAmount", "200", "0").getString("resultcode"));
        Activity hqb = openFromHome(logIn(user.getString("mobile_phone"), "h123456"));
        waitForText(hqb, "200.00元");
        Activity out = StartApp.follow(click(hqb, R.id.tv_huoqibao_out_money), 3000);
        assertTrue(out instanceof HuoqibaoOutActivity);
        assertEquals("200.00", text(out, R.id.tv_huoqibao_avalue_money));
        type(out, R.id.et_huoqibao_out_money, "50");
        click(out, R.id.tv_huoqibao_out_ok);
        // Transfer-out asks for confirmation; only pressing dialog_ok starts the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        Activity result = StartApp.follow(out, 3000);
        assertTrue(result instanceof HuoqibaoOutResultActivity);
        assertEquals("50.00", text(result, R.id.tv_out_money));
        // 200 - 50 = 150.00 stays in Huoqibao, and 1000 - 200 + 50 = 850.00 is available.
        assertEquals("150.00", user.getString("hqbAmount"));
        assertEquals("850.00", user.getString("avaliableAmount"));

        click(result, R.id.iv_back);
        returnTo(out, result);
        assertTrue(out.isFinishing());
        returnTo(hqb, out);
        waitForText(hqb, "150.00元");
    }

    @Test
    public void recordsListTransfersInAndOutPageByPage() throws Exception {
        JSONObject user = newUser();
        // Eleven transfers in of 1..11. With ten rows on a page, the first page holds 11.00 down
        // to 2.00, newest first, and paging adds 1.00 as row 10.
        for (int i = 1; i <= 11; i++) {
            assertEquals("true", post("chargeIntoAmount", user, "strIntoAmount", String.valueOf(i), "0").getString("resultcode"));
        }
        // A single transfer out of 5, which is the only row the out list should show.
        assertEquals("true", post("rollOutAmount", user, "strOutAmount", "5", "0").getString("resultcode"));
        Activity hqb = openFromHome(logIn(user.getString("mobile_phone"), "h123456"));
        Activity detail = StartApp.follow(click(hqb, R.id.iv_right), 3000);
        assertTrue(detail instanceof HuoqibaoTradeDetailActivity);
        final View inList = detail.findViewById(R.id.ll_huoqibao_in_fragment);
        waitForRows(inList, 10);
        assertEquals("11.00", rowText(inList, 0, R.id.tv_money));
        loadMore(inList);
        waitForRows(inList, 11);
        assertEquals("1.00", rowText(inList, 10, R.id.tv_money));
        assertFalse(hasNext(inList));

        // Switching tabs hides the other list; the asserts below check both directions.
        click(detail, R.id.ll_huoqibao_out);
        View outList = detail.findViewById(R.id.ll_huoqibao_out_fragment);
        waitForRows(outList, 1);
        assertEquals("5.00", rowText(outList, 0, R.id.tv_money));
        assertEquals(View.GONE, inList.getVisibility());
        click(detail, R.id.ll_huoqibao_in);
        assertEquals(View.VISIBLE, inList.getVisibility());
        assertEquals(View.GONE, outList.getVisibility());
    }

    @Test
    public void interestListsTheDaysPageByPage() throws Exception {
        // The fixed user has interest history: 1.38 in total, ten days on the first page and
        // twelve in all.
        Activity hqb = openFromHome(logIn("13800000000", "a123456"));
        waitForText(hqb, "1.38元");
        Activity total = StartApp.follow(click(hqb, R.id.ll_huoqibao_total), 3000);
        assertTrue(total instanceof HuoqibaoTotalActivity);
        waitForRows(total.getWindow().getDecorView(), 10);
        assertEquals("1.38", text(total, R.id.tv_total_pro));
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Newest first, so row 0 is dated yesterday in the device's time zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(yesterday.getTime()),
                rowText(total.getWindow().getDecorView(), 0, R.id.tv_date));
        loadMore(total.getWindow().getDecorView());
        waitForRows(total.getWindow().getDecorView(), 12);
        assertFalse(hasNext(total.getWindow().getDecorView()));
    }

    @Test
    public void automaticTransferIsKeptAndShown() throws Exception {
        JSONObject user = newUser();
        MainFragmentActivity main = logIn(user.getString("mobile_phone"), "h123456");
        waitForText(openFromHome(main), "0.00元");
        // The setting screen starts from the cached info with auto transfer off, so the OK button
        // is hidden.
        Activity auto = openAutoSetting();
        assertEquals(View.GONE, auto.findViewById(R.id.tv_ok).getVisibility());
        // A real down/up touch pair is dispatched on the toggle rather than calling performClick.
        tap(auto.findViewById(R.id.tb_toggle));
        type(auto, R.id.et_input_money, "500");
        assertEquals("账户余额超过500元的部分将自动转入活期宝", text(auto, R.id.tv_tip));
        click(auto, R.id.tv_ok);
        assertTrue(finishes(auto));
        // Saving finishes the screen with OPEN_RESULT_CODE as its result.
        assertEquals(HuoqibaoAutoInOutActivity.OPEN_RESULT_CODE, shadowOf(auto).getResultCode());

        // 再进活期宝，等后台的回答（先显示的是缓存）带回保存的设置，设置页显示它；关掉
        openFromHome(main);
        waitForAutoSetting("1");
        auto = openAutoSetting();
        assertEquals("500", text(auto, R.id.et_input_money));
        // Turning the switch off finishes the screen at once with CLOSE_RESULT_CODE, and no OK
        // press is needed.
        tap(auto.findViewById(R.id.tb_toggle));
        assertTrue(finishes(auto));
        assertEquals(HuoqibaoAutoInOutActivity.CLOSE_RESULT_CODE, shadowOf(auto).getResultCode());
        openFromHome(main);
        waitForAutoSetting("0");
        assertEquals(View.GONE, openAutoSetting().findViewById(R.id.tv_ok).getVisibility());
    }

    /** 活期宝首页先显示缓存，等后台的回答带回自动转入的开关 on 再往下 */
    private static void waitForAutoSetting(final String on) throws Exception {
        StartApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                String cached = AppApplication.getInstance().getMemoryCache(HQBInfoResponseVo.simpleName);
                return cached != null && on.equals(JsonUtils.jsonToObject(cached, HQBInfoResponseVo.class).getAutoChargeInto());
            }
        }, 5000);
    }

    @Test
    public void amountRules() throws Exception {
        JSONObject user = newUser();
        MainFragmentActivity main = logIn(user.getString("mobile_phone"), "h123456");
        Activity hqb = openFromHome(main);
        waitForText(hqb, "0.00元");
        // 活期宝余额为 0：不能转出
        click(hqb, R.id.tv_huoqibao_out_money);
        // With a zero balance the screen shows a toast instead of opening transfer-out, so no
        // intent is recorded.
        assertEquals("活期宝余额为￥0，无法转出。", toast());
        assertNull(shadowOf(hqb).getNextStartedActivity());

        Activity in = StartApp.follow(click(hqb, R.id.tv_huoqibao_in_money), 3000);
        // Each of these is refused on the screen: empty, zero, and one cent over the 1000.00
        // available. The same latest dialog before and after the click shows that no pay dialog
        // opened.
        String[][] refused = {{"", "请输入转入金额"}, {"0", "转入金额不能为0"}, {"1000.01", "可用余额不足"}};
        for (String[] r : refused) {
            type(in, R.id.et_huoqibao_buy_money, r[0]);
            Dialog before = ShadowDialog.getLatestDialog();
            click(in, R.id.btn_huoqibao_in_ok);
            assertEquals("错误提示：" + r[1], text(in, R.id.tv_error_tips));
            assertTrue(ShadowDialog.getLatestDialog() == before);
        }
        // 交易密码错误：服务器拒绝，原因显示在支付窗口里，金额不动
        type(in, R.id.et_huoqibao_buy_money, "100");
        click(in, R.id.btn_huoqibao_in_ok);
        Dialog pay = ShadowDialog.getLatestDialog();
        // Switches the dialog to the payment password. 654321 differs from the 123456 set by
        // newUser, so the server refuses it.
        pay.findViewById(R.id.tv_payment_pwd).performClick();
        ((EditText) pay.findViewById(R.id.p_passwordInputView)).setText("654321");
        pay.findViewById(R.id.tv_ok).performClick();
        StartApp.waitFor(never(), 1500);
        assertEquals("交易密码错误", ((TextView) pay.findViewById(R.id.tv_pay_dialog_status_hint)).getText().toString());
        assertEquals("0.00", user.getString("hqbAmount"));
        assertEquals("1000.00", user.getString("avaliableAmount"));

        // 活期宝限额：已有 99990 元时最多再转入 10 元
        user.put("hqbAmount", "99990.00");
        server.store.moveBalance(user, new BigDecimal("1000"), "recharge", "充值");
        hqb = openFromHome(main);
        waitForText(hqb, "99990.00元");
        in = StartApp.follow(click(hqb, R.id.tv_huoqibao_in_money), 3000);
        type(in, R.id.et_huoqibao_buy_money, "10.01");
        click(in, R.id.btn_huoqibao_in_ok);
        assertEquals("错误提示：活期宝最多可持有100000.00元", text(in, R.id.tv_error_tips));

        // 转出超过活期宝余额
        Activity out = StartApp.follow(click(hqb, R.id.tv_huoqibao_out_money), 3000);
        String[][] outRefused = {{"", "请输入转出金额"}, {"0.0", "转出金额不能为0"}, {"99990.01", "转出金额不能大于可转出金额！"}};
        for (String[] r : outRefused) {
            type(out, R.id.et_huoqibao_out_money, r[0]);
            click(out, R.id.tv_huoqibao_out_ok);
            assertEquals("错误提示：" + r[1], text(out, R.id.tv_error_tips));
        }
        // None of the refused transfer-out attempts changed the stored balance.
        assertEquals("99990.00", user.getString("hqbAmount"));
    }

    // ---------------------------------------------------------------- driving the screens

    /** 新用户：已充值 1000 元、开通存管、设了交易密码 123456 */
    private JSONObject newUser() {
        // Eleven digits: a fixed prefix plus the counter padded to four digits.
        String mobile = String.format("1361010%04d", ++users);
        // The login password is stored as an MD5 hash of h123456, which every test passes to
        // logIn.
        JSONObject user = server.store.addUser(mobile, Md5Utils.md5("h123456"), null, "");
        server.store.moveBalance(user, new BigDecimal("1000.00"), "recharge", "充值");
        // Marks the depository account as opened and a pay password as set, with an MD5 hash of
        // 123456 that post and the SMS flow rely on.
        user.put("atcStatus", "1");
        user.put("bank_atc_status", "1");
        user.put("isPayPwd", "true");
        user.put("payPassword", Md5Utils.md5("123456"));
        return user;
    }

    /** 首页理财列表中类型为 "1" 的产品（活期宝） */
    private static Activity openFromHome(MainFragmentActivity main) throws Exception {
        // Scans the adapter rather than a fixed position, so the order of products in the home
        // list does not matter.
        ListView list = (ListView) main.findViewById(R.id.listview_finace);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof ProductEntryResponseVo && "1".equals(((ProductEntryResponseVo) item).getProductType())) {
                // getView builds a fresh row view to pass as the clicked view, and the position is
                // also passed as the id.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return StartApp.follow(main, 3000);
            }
        }
        // Fails the test when no type "1" product is listed, for example when the home tab has not
        // loaded.
        throw new AssertionError("no huoqibao in the home list");
    }

    /** 像应用一样向后台替身发一个请求（明文 JSON）：以交易密码 123456 转入或转出 */
    private JSONObject post(String path, JSONObject user, String amountKey, String amount, String payType) throws Exception {
        JSONObject req = new JSONObject();
        req.put("userId", user.getString("userId"));
        req.put(amountKey, amount);
        req.put("pay_type", payType);
        // The password key is derived from the amount key: strIntoAmount becomes strIntoPayPwd,
        // and strOutAmount becomes strOutPayPwd.
        req.put(amountKey.replace("Amount", "PayPwd"), Md5Utils.md5("123456"));
        java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl()
                + "/cg_android/user/hqb/" + path).openConnection();
        http.setDoOutput(true);
        // The body is a form field named json holding the URL-encoded request, sent as UTF-8.
        http.getOutputStream().write(("json=" + java.net.URLEncoder.encode(req.toJSONString(), "UTF-8")).getBytes("UTF-8"));
        // The \A delimiter makes next() return the whole response body as one token.
        java.util.Scanner answer = new java.util.Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A");
        return JSON.parseObject(answer.next());
    }

    /** 自动转入设置页：没有界面打开它，按 Android 的方式以主界面读到的活期宝信息启动 */
    private static Activity openAutoSetting() {
        String cached = AppApplication.getInstance().getMemoryCache(HQBInfoResponseVo.simpleName);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HuoqibaoAutoInOutActivity.class);
        intent.putExtra("HQBInfoResponseVo", JsonUtils.jsonToObject(cached, HQBInfoResponseVo.class));
        // setup() runs create, start and resume, so the screen is fully shown before the test
        // touches it.
        return Robolectric.buildActivity(HuoqibaoAutoInOutActivity.class, intent).setup().get();
    }

    /** 子界面结束后把它的结果交给打开它的界面 */
    private static void returnTo(Activity parent, Activity child) throws Exception {
        assertTrue(finishes(child));
        // Delivers the child's result code and intent to the parent's onActivityResult, using the
        // child's own intent as the request. The short pause lets the parent react.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        StartApp.waitFor(never(), 300);
    }

    private static void tap(View view) throws Exception {
        // Down at time 0 and up at 10 ms, both at point (1,1). The 2500 ms pause gives the request
        // the toggle starts time to finish.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        StartApp.waitFor(never(), 2500);
    }

    private static ListView list(View container) {
        return (ListView) container.findViewById(R.id.listview);
    }

    private static void waitForRows(final View container, final int rows) throws Exception {
        assertTrue(StartApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list(container).getAdapter() != null && rows(container) == rows;
            }
        }, 3000));
    }

    private static int rows(View container) {
        ListView list = list(container);
        // Counts only data rows: 10 items with one footer give getCount 11 and 10 rows.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static String rowText(View container, int row, int id) {
        ListView list = list(container);
        // Row indexes skip the header views, so row 0 is the first data row.
        return ((TextView) list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list).findViewById(id)).getText().toString();
    }

    private static boolean hasNext(View container) throws Exception {
        // Reads the private hasNext field by name, so renaming it in PullToRefreshView breaks
        // these tests.
        Field f = PullToRefreshView.class.getDeclaredField("hasNext");
        f.setAccessible(true);
        return f.getBoolean(container.findViewById(R.id.pull_to_listview));
    }

    /** 列表拉到底：还有下一页时加载更多 */
    private static void loadMore(View container) throws Exception {
        // Requires a next page first, so loadMore cannot pass when there is nothing more to load.
        assertTrue(hasNext(container));
        Method m = PullToRefreshView.class.getDeclaredMethod("startLoadMore");
        m.setAccessible(true);
        m.invoke(container.findViewById(R.id.pull_to_listview));
    }

    private static MainFragmentActivity logIn(String mobile, String password) throws Exception {
        MainFragmentActivity main = StartApp.logIn(mobile, password);
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(0).performClick();
        StartApp.waitFor(never(), 300);
        return main;
    }

    private static void waitForText(final Activity activity, final String text) throws Exception {
        // The message argument is evaluated before the wait starts, so on failure it lists the
        // texts that were present at that moment.
        assertTrue(StartApp.texts(activity).toString(), StartApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return StartApp.texts(activity).contains(text);
            }
        }, 3000));
    }
}

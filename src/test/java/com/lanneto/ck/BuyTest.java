/*
 * Drives buying a fixed-term product under Robolectric, from the home product list through
 * FinanceBuyActivity to the custody bank page, against the in-process Server, whose store is
 * edited directly to set up users, coupons and statuses. Each test seeds a user with newUser, logs
 * in through StartApp, opens a product by dp_id with openProduct, and then checks the screen
 * (toasts, dialogs, texts) together with the store records (balance, surplus, coupon status,
 * investments). Product 1003 is the one bought, 1002 is shown as a one-month product and 1005 as a
 * full one.
 */
package com.lanneto.ck;

import static com.lanneto.ck.StartApp.click;
import static com.lanneto.ck.StartApp.edit;
import static com.lanneto.ck.StartApp.finishes;
import static com.lanneto.ck.StartApp.http;
import static com.lanneto.ck.StartApp.never;
import static com.lanneto.ck.StartApp.playBankPage;
import static com.lanneto.ck.StartApp.returnResult;
import static com.lanneto.ck.StartApp.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanneto.ck.activity.AuthenticationActivity;
import com.lanneto.ck.activity.FinanceBuyActivity;
import com.lanneto.ck.activity.HtmlSocreActivity;
import com.lanneto.ck.activity.UsingPackageActivity;
import com.lanneto.ck.fragmentation.activity.MainFragmentActivity;
import com.lanneto.ck.module.bean.ProductEntryResponseVo;
import com.lanneto.ck.module.custody_xw.XwBankActivity;
import com.lanneto.ck.server.Server;
import com.lanneto.ck.server.Store;
import com.lanneto.ck.utils.Md5Utils;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 从首页的产品列表买入定期产品：优惠券、风险测评、金额规则、存管状态和存管银行的页面 */
@RunWith(RobolectricTestRunner.class)
public class BuyTest {
    /**
     * Tests edit the records returned by the store in place, and later reads by the server see
     * those edits; custodyStatusBranches depends on this when it changes bank_atc_status.
     */
    private Server server;

    @Before
    public void startServer() throws Exception {
        server = StartApp.server();
    }

    @Test
    public void buyWithACouponFromTheHomeList() throws Exception {
        // Score 1 and bank status 1 let the purchase pass the questionnaire and custody checks,
        // which scoreZeroMeetsTheQuestionnaireFirst and custodyStatusBranches reach with 0.
        final JSONObject user = newUser("13700000901", "1", "1");
        // An investment coupon worth 5, usable from a purchase of 100 and for term condition 1,
        // with status 1 (unused); a 100 purchase meets its threshold exactly.
        addCoupon(user, "9901", "5", "0", "100", "1", "1");
        JSONObject product = Store.find(server.store.products, "dp_id", "1003");
        // Surplus and balance are read before buying, so they can be compared after the bank page
        // succeeds or fails.
        BigDecimal surplus = new BigDecimal(product.getString("surplus_money"));
        String balance = user.getString("avaliableAmount");
        final MainFragmentActivity main = logIn("13700000901");
        final FinanceBuyActivity buy = openProduct(main, "1003");
        edit(buy, R.id.et_pay_money, "100");
        Activity picker = StartApp.follow(click(buy, R.id.ll_select_my_hongbao), 3000);
        assertTrue(picker instanceof UsingPackageActivity);
        // chooseFirst picks the only fitting coupon and hands the picker's result back, so that
        // the buy page shows its text.
        chooseFirst(picker, buy);
        assertEquals("5元投资红包 2099-12-31到期", ((TextView) buy.findViewById(R.id.tv_my_hongbao)).getText().toString());

        Activity bank = StartApp.follow(click(buy, R.id.btn_ok), 3000);
        assertTrue(bank instanceof XwBankActivity);
        // 银行页面上交易密码错误：不买入，页面留着
        playBankPage(bank, "payPassword", "654321");
        assertEquals("交易密码错误", toast());
        assertFalse(bank.isFinishing());
        assertEquals(balance, user.getString("avaliableAmount"));
        // The right pay password (newUser stored its hash) completes the purchase, and the buy
        // page finishes.
        playBankPage(bank, "payPassword", "123456");
        assertTrue(finishes(buy));
        assertEquals("购买成功", toast());
        // Balance 500 − 100 = 400.00; the app's login info updates asynchronously, hence the wait,
        // and the store record has to agree.
        assertTrue(StartApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "400.00".equals(AppApplication.getInstance().getLoginInfo().getAvaliableAmount());
            }
        }, 3000));
        assertEquals("400.00", user.getString("avaliableAmount"));
        assertEquals(surplus.subtract(new BigDecimal("100")).toPlainString(), product.getString("surplus_money"));
        // The coupon status moves from 1 to 3 once it is used, the same 3 that
        // couponListHoldsOnlyThoseThatFitAmountAndTerm treats as already used.
        assertEquals("3", Store.find(server.store.packages, "ap_id", "9901").getString("ap_status"));
        List<JSONObject> investments = server.store.ofUser(server.store.investments, user.getString("userId"));
        assertEquals(1, investments.size());
        assertEquals("100.00", investments.get(0).getString("investment_money"));
        // 首页列表按 Finish_BuyBond_Success 重新读取，显示新的剩余可投
        final String expected = product.getString("surplus_money");
        assertTrue(StartApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return expected.equals(productInList(main, "1003").getSurplus_money());
            }
        }, 3000));
    }

    @Test
    public void leavingTheBankPageBuysNothing() throws Exception {
        JSONObject user = newUser("13700000906", "1", "1");
        addCoupon(user, "9921", "5", "0", "100", "1", "1");
        JSONObject product = Store.find(server.store.products, "dp_id", "1003");
        String surplus = product.getString("surplus_money");
        String balance = user.getString("avaliableAmount");
        FinanceBuyActivity buy = openProduct(logIn("13700000906"), "1003");
        edit(buy, R.id.et_pay_money, "100");
        chooseFirst(StartApp.follow(click(buy, R.id.ll_select_my_hongbao), 3000), buy);
        Activity bank = StartApp.follow(click(buy, R.id.btn_ok), 3000);
        assertTrue(bank instanceof XwBankActivity);
        // Leaving through the title bar's back view has to close only the bank page.
        click(bank, R.id.iv_left);
        assertTrue(finishes(bank));
        assertFalse(buy.isFinishing());
        assertEquals(balance, user.getString("avaliableAmount"));
        assertEquals(surplus, product.getString("surplus_money"));
        // The coupon stays at status 1 and no investment record exists, so nothing was spent.
        assertEquals("1", Store.find(server.store.packages, "ap_id", "9921").getString("ap_status"));
        assertEquals(0, server.store.ofUser(server.store.investments, user.getString("userId")).size());
    }

    @Test
    public void couponListHoldsOnlyThoseThatFitAmountAndTerm() throws Exception {
        JSONObject user = newUser("13700000902", "1", "1");
        addCoupon(user, "9911", "8", "0", "300", "3", "1");   // 合适
        addCoupon(user, "9912", "50", "0", "1000", "1", "1"); // 起用金额高于购买金额
        addCoupon(user, "9913", "30", "0", "100", "6", "1");  // 期限条件长于产品期限
        addCoupon(user, "9914", "10", "1", "0", "0", "1");    // 现金红包，不是投资用的类型
        addCoupon(user, "9915", "9", "0", "100", "1", "3");   // 已使用
        MainFragmentActivity main = logIn("13700000902");

        // 1月期产品不显示优惠券一行
        FinanceBuyActivity oneMonth = openProduct(main, "1002");
        // For product 1002 the coupon row is hidden (View.GONE) altogether.
        assertEquals(View.GONE, oneMonth.findViewById(R.id.ll_select_my_hongbao).getVisibility());
        // Finished before 1003 is opened from the same main activity.
        oneMonth.finish();

        FinanceBuyActivity buy = openProduct(main, "1003");
        edit(buy, R.id.et_pay_money, "500");
        Activity picker = StartApp.follow(click(buy, R.id.ll_select_my_hongbao), 3000);
        ListView list = waitForList(picker);
        // With 500 on three-month product 1003, only 9911 fits (300 ≤ 500, term 3 ≤ 3); 9912 needs
        // 1000, 9913 needs 6, 9914 has type 1 and 9915 has status 3.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("8元", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_money)).getText().toString());
        chooseFirst(picker, buy);
        assertEquals("8元投资红包 2099-12-31到期", ((TextView) buy.findViewById(R.id.tv_my_hongbao)).getText().toString());

        // 再选“不使用”
        picker = StartApp.follow(click(buy, R.id.ll_select_my_hongbao), 3000);
        waitForList(picker);
        // ll_select_hongbao_money is the no-coupon choice; after returning it, the buy page's
        // coupon text is empty.
        click(picker, R.id.ll_select_hongbao_money);
        returnResult(picker, buy);
        assertEquals("", ((TextView) buy.findViewById(R.id.tv_my_hongbao)).getText().toString());
    }

    @Test
    public void scoreZeroMeetsTheQuestionnaireFirst() throws Exception {
        final JSONObject user = newUser("13700000903", "0", "1");
        MainFragmentActivity main = logIn("13700000903");
        FinanceBuyActivity buy = openProduct(main, "1003");
        edit(buy, R.id.et_pay_money, "100");
        click(buy, R.id.btn_ok);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Score 0 stops the purchase with a dialog asking for the risk questionnaire instead of
        // going to the bank page.
        assertEquals("请完成以下风险测评", ((TextView) dialog.findViewById(R.id.title_text_view)).getText().toString());
        dialog.findViewById(R.id.dialog_ok).performClick();
        final Activity score = StartApp.follow(buy, 3000);
        assertTrue(score instanceof HtmlSocreActivity);

        // 问卷页：取 WebView 打开的页面，答题提交，再由页面脚本调用应用的接口
        WebView web = (WebView) score.findViewById(R.id.pb_web_view);
        // The WebView loaded a page on the portal host; putting server.baseUrl() in its place
        // fetches the same path from the test server.
        String url = shadowOf(web).getLastLoadedUrl().replace("https://www.portal.example", server.baseUrl());
        String form = http(url, null);
        // Takes the first action attribute of the returned form; it is a path, which is appended
        // to the base URL for the submission.
        Matcher action = Pattern.compile("action=\"([^\"]+)\"").matcher(form);
        assertTrue(form, action.find());
        // The answers A, B, B, C are posted for this user; the server then records score 2 on the
        // user and answers with a page naming goSocreOnloadResult.
        String result = http(server.baseUrl() + action.group(1), "userId=" + user.getString("userId") + "&q1=A&q2=B&q3=B&q4=C");
        assertTrue(result, result.contains("goSocreOnloadResult"));
        assertEquals("2", user.getString("score"));
        // The app registers a JavaScript interface named android; its methods are called here
        // directly, as the page's script would call them.
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        call(bridge, "goSocreOnloadResult");
        assertTrue(StartApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "2".equals(AppApplication.getInstance().getLoginInfo().getScore());
            }
        }, 3000));
        // goSocreResult closes the questionnaire page, after which the same buy page goes on to
        // the bank page.
        call(bridge, "goSocreResult");
        assertTrue(finishes(score));

        // 测评后不再拦下：直接到存管银行的页面
        assertTrue(StartApp.follow(click(buy, R.id.btn_ok), 3000) instanceof XwBankActivity);
    }

    @Test
    public void amountRules() throws Exception {
        newUser("13700000904", "1", "1");
        MainFragmentActivity main = logIn("13700000904");
        FinanceBuyActivity buy = openProduct(main, "1003");
        assertTrue(buy.findViewById(R.id.btn_ok).isClickable());
        click(buy, R.id.btn_ok);
        // An empty amount is refused first; next, 50 is below the 99 minimum and 500000 exceeds
        // the surplus.
        assertEquals("请输入购买金额", toast());
        edit(buy, R.id.et_pay_money, "50");
        click(buy, R.id.btn_ok);
        assertEquals("购买金额不能低于99元", toast());
        edit(buy, R.id.et_pay_money, "500000");
        click(buy, R.id.btn_ok);
        assertEquals("购买金额不能超过剩余可投金额", toast());
        // 超出 int 的金额：照常算收益，按剩余可投金额拦下
        edit(buy, R.id.et_pay_money, "12345678901");
        // 12345678901 is above the int limit 2147483647; the pause lets the earnings update run on
        // it before the surplus check refuses it.
        StartApp.waitFor(never(), 300);
        click(buy, R.id.btn_ok);
        assertEquals("购买金额不能超过剩余可投金额", toast());
        // 7.20% × 1000 / 12 × 3 个月
        edit(buy, R.id.et_pay_money, "1000");
        StartApp.waitFor(never(), 300);
        // 1000 × 7.20% = 72 a year, 72 ÷ 12 = 6 a month, and 6 × 3 months = 18.00.
        assertEquals("18.00", ((TextView) buy.findViewById(R.id.tv_money)).getText().toString());
        click(buy, R.id.btn_ok);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // 1000 passes the amount rules but exceeds the 500 balance, so an insufficient-balance
        // dialog shows and no bank page starts.
        assertEquals("余额不足", ((TextView) dialog.findViewById(R.id.tv_title_text)).getText().toString());
        assertEquals(null, shadowOf(buy).getNextStartedActivity());
        // 投资服务协议
        Activity protocol = StartApp.follow(click(buy, R.id.tv_invest_protocol), 3000);
        // The protocol link opens a page whose WebView HTML carries the service agreement heading.
        assertTrue(StartApp.shownPage(protocol, R.id.pb_web_view).contains("<h3>投资服务协议</h3>"));
        buy.finish();

        // 已满标的产品（dp_status 3）买入按钮不可点
        assertFalse(openProduct(main, "1005").findViewById(R.id.btn_ok).isClickable());
    }

    @Test
    public void custodyStatusBranches() throws Exception {
        // 未登录
        MainFragmentActivity main = (MainFragmentActivity) StartApp.launch();
        FinanceBuyActivity buy = openProduct(main, "1003");
        edit(buy, R.id.et_pay_money, "100");
        click(buy, R.id.btn_ok);
        // Without a login, the custody check is not reached; a please-log-in toast comes first.
        assertEquals("您还未登录，请先登录", toast());

        // 未开通存管：提示开通，确认后进入开户页
        JSONObject user = newUser("13700000905", "1", "0");
        buy = openProduct(logIn("13700000905"), "1003");
        edit(buy, R.id.et_pay_money, "100");
        click(buy, R.id.btn_ok);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Bank status 0 triggers the open-custody dialog, and its confirm button starts
        // AuthenticationActivity.
        assertEquals("为保障您的资金安全，请先开通银行存管账户", ((TextView) dialog.findViewById(R.id.content_text_view)).getText().toString());
        dialog.findViewById(R.id.dialog_ok).performClick();
        assertEquals(AuthenticationActivity.class.getName(), shadowOf(buy).getNextStartedActivity().getComponent().getClassName());

        // 存管开户中：同样先提示
        user.put("bank_atc_status", "2");
        // Editing the store does not reach the running app, so the app is relaunched and the test
        // waits until its login info shows status 2.
        main = (MainFragmentActivity) StartApp.launch();
        assertTrue(StartApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return AppApplication.getInstance().getLoginInfo() != null
                        && "2".equals(AppApplication.getInstance().getLoginInfo().getRechargeAtcInfo().getBank_atc_status());
            }
        }, 3000));
        buy = openProduct(main, "1003");
        edit(buy, R.id.et_pay_money, "100");
        click(buy, R.id.btn_ok);
        Dialog second = ShadowDialog.getLatestDialog();
        // A new dialog with the same prompt is showing, but this time confirming is not needed to
        // prove that no activity has started.
        assertTrue(second != dialog && second.isShowing());
        assertEquals("为保障您的资金安全，请先开通银行存管账户", ((TextView) second.findViewById(R.id.content_text_view)).getText().toString());
        assertEquals(null, shadowOf(buy).getNextStartedActivity());
    }

    // ---------------------------------------------------------------- driving the screens

    /** 后台的新用户：密码 a123456，余额 500，风险测评 score，存管状态 bank */
    private JSONObject newUser(String mobile, String score, String bank) {
        // Every user gets password a123456, so logIn needs only the mobile number.
        JSONObject user = server.store.addUser(mobile, Md5Utils.md5("a123456"), null, "");
        user.put("score", score);
        user.put("bank_atc_status", bank);
        user.put("atcStatus", "1");
        // The hash of 123456 is what the bank page checks, which is why 654321 is refused.
        user.put("payPassword", Md5Utils.md5("123456"));
        // A recharge entry gives the 500 balance that purchases subtract from.
        server.store.moveBalance(user, new BigDecimal("500"), "recharge", "充值");
        return user;
    }

    private void addCoupon(JSONObject user, String apId, String money, String type, String usingMoney, String role, String status) {
        JSONObject p = new JSONObject();
        p.put("ap_id", apId);
        p.put("userId", user.getString("userId"));
        p.put("ap_money", money);
        p.put("ap_type", type);
        p.put("ap_status", status);
        // The type name comes from type alone: "0" gives the investment coupon name and anything
        // else the cash one; the buy page shows money, this name and the end date.
        p.put("ap_type_name", "0".equals(type) ? "投资红包" : "现金红包");
        p.put("ap_start_time", "2024-05-01");
        p.put("ap_end_time", "2099-12-31");
        p.put("ap_using_money", usingMoney);
        p.put("role", role);
        server.store.packages.add(p);
    }

    /** 未登录时点“我的”进入登录页，登录后回到首页 */
    private MainFragmentActivity logIn(String mobile) throws Exception {
        MainFragmentActivity main = StartApp.logIn(mobile, "a123456");
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(0).performClick();
        StartApp.waitFor(never(), 500);
        return main;
    }

    /**
     * Returns null when no row carries the dp_id.
     */
    private static ProductEntryResponseVo productInList(MainFragmentActivity main, String dpId) {
        ListView list = (ListView) main.findViewById(R.id.listview_finace);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof ProductEntryResponseVo && dpId.equals(((ProductEntryResponseVo) item).getDp_id())) {
                return (ProductEntryResponseVo) item;
            }
        }
        return null;
    }

    /** 首页产品列表上点这个产品 */
    private static FinanceBuyActivity openProduct(MainFragmentActivity main, String dpId) throws Exception {
        ListView list = (ListView) main.findViewById(R.id.listview_finace);
        int position = -1;
        // The loop does not stop at a match, so the last matching row's position is used; -1 means
        // none was found.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof ProductEntryResponseVo && dpId.equals(((ProductEntryResponseVo) item).getDp_id())) {
                position = i;
            }
        }
        assertTrue("product " + dpId + " in the list", position >= 0);
        // getView builds a fresh row, and performItemClick invokes the list's item listener, with
        // both position and id set to the row's position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Activity buy = StartApp.follow(main, 3000);
        assertTrue(buy instanceof FinanceBuyActivity);
        // Pause, so that the buy page's product details have loaded before the caller edits them.
        StartApp.waitFor(never(), 500);
        return (FinanceBuyActivity) buy;
    }

    private static ListView waitForList(Activity picker) throws Exception {
        assertTrue(picker instanceof UsingPackageActivity);
        final ListView list = (ListView) picker.findViewById(R.id.listview);
        // The wait's result is not asserted; an empty list is returned as it is, and callers then
        // fail when they read row 0.
        StartApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        }, 3000);
        return list;
    }

    /** 选第一张优惠券，结果交回购买页 */
    private static void chooseFirst(Activity picker, Activity buy) throws Exception {
        ListView list = waitForList(picker);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // returnResult delivers the picker's result to buy, which fills tv_my_hongbao.
        returnResult(picker, buy);
    }

    private static void call(Object bridge, String name, String... args) throws Exception {
        assertNotNull(bridge);
        // Every argument is typed String, so getMethod finds the public method with that many
        // String parameters; with no arguments, the no-argument one.
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method method = bridge.getClass().getMethod(name, types);
        method.setAccessible(true);
        method.invoke(bridge, (Object[]) args);
        // Pause for whatever the bridge method posts to the app.
        StartApp.waitFor(never(), 300);
    }
}

/*
 * Robolectric tests that start the app, log in through StartApp and drive the bank custody flows
 * from the account tab: opening an account, recharge, withdrawal, changing the pay password, card
 * or reserved mobile, and setting or resetting the pay password. Each test seeds a user JSONObject
 * in the fake server's store, taps views, follows the activity that opens and fills the bank web
 * page with playBankPage. It then asserts both the stored record and what the screens show. logIn
 * must run before shows(main, ...) because it is the only code that sets main. The console is
 * captured before each test so SMS codes can be read from it, and restored after.
 */
package com.lanneto.ck;

import static com.lanneto.ck.StartApp.click;
import static com.lanneto.ck.StartApp.finishes;
import static com.lanneto.ck.StartApp.never;
import static com.lanneto.ck.StartApp.playBankPage;
import static com.lanneto.ck.StartApp.smsCode;
import static com.lanneto.ck.StartApp.toast;
import static com.lanneto.ck.StartApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanneto.ck.activity.AllBankRechargeLimitActivity;
import com.lanneto.ck.activity.AuthenticationActivity;
import com.lanneto.ck.activity.RechargeActivity;
import com.lanneto.ck.activity.ResetPayPwdActivity;
import com.lanneto.ck.activity.SafetySettingActivity;
import com.lanneto.ck.activity.SetPayPwdActivity;
import com.lanneto.ck.activity.SettingActivity;
import com.lanneto.ck.activity.WithDrawActivity;
import com.lanneto.ck.fragmentation.activity.MainFragmentActivity;
import com.lanneto.ck.module.custody_xw.XwBankActivity;
import com.lanneto.ck.server.Server;
import com.lanneto.ck.utils.Md5Utils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 银行存管：开户、充值、提现、修改交易密码 / 银行卡 / 预留手机号，设置和重置交易密码，都从应用的启动界面走起 */
@RunWith(RobolectricTestRunner.class)
public class CustodyTest {
    /**
     * Receives everything printed during a test; smsCode scans it for the code sent to a mobile,
     * so a code can only be read after the app has printed it.
     */
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    /**
     * Holds the stream that captureConsole returns, which restoreConsole hands back to
     * System.setOut so later tests do not write into this test's buffer.
     */
    private PrintStream out;
    /**
     * Its store holds the user records as mutable JSONObjects: tests edit them before logging in
     * and read them afterwards to see what the app's requests changed.
     */
    private Server server;
    /**
     * Set only by logIn; tests that poll it with shows() must have logged in first.
     */
    private MainFragmentActivity main;

    @Before
    public void captureConsole() throws Exception {
        // A fresh server is taken for every test, so phone numbers only need to be unique within
        // one test class run.
        server = StartApp.server();
        out = StartApp.captureConsole(console);
    }

    @After
    public void restoreConsole() {
        System.setOut(out);
    }

    @Test
    public void openCustodyAccountFromTheAccountTab() throws Exception {
        JSONObject user = newUser("13900001101");
        // A new user has no custody account, so the recharge button raises the open-account
        // dialog, and confirming it leads to the authentication screen.
        Activity auth = confirmDialog(tapOnAccountTab(user, R.id.btn_recharge));
        assertTrue(auth instanceof AuthenticationActivity);
        fillAuthentication(auth, "李四", "11010519491231002X", "6222020200005678901", "13900001101");
        Activity bank = StartApp.follow(click(auth, R.id.tv_next_step), 3000);
        assertTrue(bank instanceof XwBankActivity);
        // 存管页不加载 http 的混合内容
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, ((XwBankActivity) bank).mProgressWebView.getSettings().getMixedContentMode());
        // playBankPage returns the bank page's JSON reply; its resultcode is the string "true"
        // when the account opens.
        assertEquals("true", JSON.parseObject(playBankPage(bank, "payPassword", "246810", "payPasswordAgain", "246810"))
                .getString("resultcode"));
        assertTrue(finishes(auth));
        assertEquals("1", user.getString("bank_atc_status"));
        // The stored pay password is the MD5 of the typed digits, not the digits themselves.
        assertEquals(Md5Utils.md5("246810"), user.getString("payPassword"));
        // The real name entered at authentication later appears on the main screen; the check
        // polls for up to 3000 ms because the refresh is not immediate.
        assertTrue(StartApp.waitFor(shows(main, "李四"), 3000));
        assertTrue(finishes(bank));
    }

    @Test
    public void rechargeRaisesTheBalance() throws Exception {
        JSONObject user = openedUser("13900001102", "0.00");
        Activity recharge = tapOnAccountTab(user, R.id.btn_recharge);
        assertTrue(recharge instanceof RechargeActivity);
        // The limit line follows from the bank name 工商银行 that openedUser stores.
        assertTrue(StartApp.shownPage(recharge, R.id.pb_web_view2).contains("工商银行单笔限额50000元，单日限额50000元"));
        type(recharge, R.id.et_recharge_money, "1000");
        Activity bank = StartApp.follow(click(recharge, R.id.tv_ok), 3000);
        playBankPage(bank, "payPassword", "123456");
        assertTrue(finishes(recharge));
        // The server adds the amount to the balance and keeps two decimals: 0.00 + 1000 gives
        // "1000.00".
        assertEquals("1000.00", user.getString("avaliableAmount"));
        assertTrue(StartApp.waitFor(shows(main, "1000.00"), 3000));
    }

    @Test
    public void withdrawLowersTheBalance() throws Exception {
        JSONObject user = openedUser("13900001103", "1000.00");
        Activity withdraw = tapOnAccountTab(user, R.id.btn_withdraw);
        assertTrue(withdraw instanceof WithDrawActivity);
        assertTrue(StartApp.shownPage(withdraw, R.id.pb_web_view).contains("提现提示"));
        // "尾号1222" is the last four digits of the card 6222020200001111222 that openedUser stores.
        assertTrue(StartApp.shownPage(withdraw, R.id.pb_web_view2).contains("可提现金额：1000.00元</p><p>到账银行卡：工商银行 尾号1222"));
        type(withdraw, R.id.et_withdraw_money, "300");
        Activity bank = StartApp.follow(click(withdraw, R.id.tv_ok), 3000);
        playBankPage(bank, "payPassword", "123456");
        assertTrue(finishes(withdraw));
        // 1000.00 - 300 leaves "700.00" in the store.
        assertEquals("700.00", user.getString("avaliableAmount"));
        assertTrue(StartApp.waitFor(shows(main, "700.00"), 3000));
    }

    @Test
    public void changePayPasswordOnTheBankPage() throws Exception {
        JSONObject user = openedUser("13900001104", "0.00");
        Activity safety = openSafetySetting(user);
        // Clicking the row raises a confirm dialog; confirm returns safety, and follow then waits
        // for the activity that safety starts.
        Activity bank = StartApp.follow(confirm(click(safety, R.id.ll_pay_pwd)), 3000);
        assertTrue(bank instanceof XwBankActivity);
        // The old password 123456 matches the one openedUser stores.
        playBankPage(bank, "payPassword", "123456", "newPayPassword", "135790", "newPayPasswordAgain", "135790");
        assertTrue(finishes(safety));
        assertEquals(Md5Utils.md5("135790"), user.getString("payPassword"));
    }

    @Test
    public void changeBankCardOnTheBankPage() throws Exception {
        JSONObject user = openedUser("13900001105", "0.00");
        Activity safety = openSafetySetting(user);
        Activity bank = StartApp.follow(confirm(click(safety, R.id.ll_change_bank_card)), 3000);
        playBankPage(bank, "bankCard", "6217000000001234", "payPassword", "123456");
        assertTrue(finishes(safety));
        // The test expects the server to name the bank from the new card number.
        assertEquals("建设银行", user.getString("bankName"));
        // The card in the app's login info is updated separately from the store, so it is polled
        // for up to 3000 ms.
        assertTrue(StartApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "6217000000001234".equals(AppApplication.getInstance().getLoginInfo().getRechargeAtcInfo().getBankCard());
            }
        }, 3000));
    }

    @Test
    public void changeBankMobileOnTheBankPage() throws Exception {
        JSONObject user = openedUser("13900001106", "0.00");
        Activity safety = openSafetySetting(user);
        Activity bank = StartApp.follow(confirm(click(safety, R.id.ll_change_bank_card_mobile)), 3000);
        playBankPage(bank, "mobile", "13700001106", "payPassword", "123456");
        assertTrue(finishes(safety));
        assertEquals("13700001106", user.getString("bankReservedMobile"));
    }

    @Test
    public void setPayPasswordWhenStarted() throws Exception {
        JSONObject user = newUser("13900001107");
        logIn(user);
        // The activity is built directly with an empty Intent rather than reached through the UI;
        // logIn beforehand gives it a logged-in session.
        Activity set = Robolectric.buildActivity(SetPayPwdActivity.class, new Intent()).setup().get();
        type(set, R.id.et_pay_pwd, "a12345");
        type(set, R.id.et_pay_pwd_again, "a12345");
        click(set, R.id.tv_ok);
        assertTrue(finishes(set));
        assertEquals(Md5Utils.md5("a12345"), user.getString("payPassword"));
        // The flag is stored as the string "true", not as a boolean.
        assertEquals("true", user.getString("isPayPwd"));
    }

    @Test
    public void resetPayPasswordWhenStarted() throws Exception {
        JSONObject user = openedUser("13900001108", "0.00");
        logIn(user);
        Activity reset = Robolectric.buildActivity(ResetPayPwdActivity.class, new Intent()).setup().get();
        // The ID number must match the one openedUser stored.
        type(reset, R.id.et_card_id, user.getString("cardId"));
        type(reset, R.id.et_user_mobile, "13900001108");
        click(reset, R.id.tv_sms_code);
        // The code is read from the console only after the tv_sms_code click has asked for it.
        type(reset, R.id.et_sms_code, smsCode(console, "13900001108"));
        type(reset, R.id.et_pay_password, "b54321");
        type(reset, R.id.et_pay_password_again, "b54321");
        click(reset, R.id.tv_ok);
        assertTrue(finishes(reset));
        assertEquals(Md5Utils.md5("b54321"), user.getString("payPassword"));
    }

    // ---------------------------------------------------------------- rules and branches

    @Test
    public void authenticationFieldsAreCheckedByTheAppAndTheBank() throws Exception {
        JSONObject user = newUser("13900001111");
        Activity auth = confirmDialog(tapOnAccountTab(user, R.id.btn_recharge));
        // This number differs from the accepted one below only in its last digit, and the app
        // rejects it before any request.
        fillAuthentication(auth, "李四", "320106198808081231", "6222020200005678901", "13900001111");
        click(auth, R.id.tv_next_step);
        assertEquals("身份证号码格式不正确", toast());
        // A 15-digit card is refused, while the 19-digit card used elsewhere passes.
        fillAuthentication(auth, "李四", "320106198808081232", "622202020000567", "13900001111");
        click(auth, R.id.tv_next_step);
        assertEquals("银行卡号格式不正确", toast());
        // A Latin-letter name fails the name check even though the other fields are valid.
        fillAuthentication(auth, "Li Si", "320106198808081232", "6222020200005678901", "13900001111");
        click(auth, R.id.tv_next_step);
        assertEquals("真实姓名格式不正确", toast());
        // 卡号格式对，银行不支持：后台的理由
        fillAuthentication(auth, "李四", "320106198808081232", "6555020200005678901", "13900001111");
        // follow returning auth itself means no new screen opened within 1500 ms.
        assertEquals(auth, StartApp.follow(click(auth, R.id.tv_next_step), 1500));
        assertEquals("暂不支持该银行卡，请更换银行卡", toast());
        // The refusal comes from the server, and the status stays "0".
        assertEquals("0", user.getString("bank_atc_status"));
    }

    @Test
    public void rechargeAmountRules() throws Exception {
        JSONObject user = openedUser("13900001112", "0.00");
        Activity recharge = tapOnAccountTab(user, R.id.btn_recharge);
        type(recharge, R.id.et_recharge_money, "0");
        // An amount of 0 is refused without opening any screen.
        assertEquals(recharge, StartApp.follow(click(recharge, R.id.tv_ok), 500));
        assertEquals("金额不能小于1元", toast());
        type(recharge, R.id.et_recharge_money, "");
        click(recharge, R.id.tv_ok);
        // An empty amount gets a different message, taken from a string resource.
        assertEquals(recharge.getString(R.string.acc_recharge_total_toast), toast());
        // 各银行的充值限额
        Activity limits = StartApp.follow(click(recharge, R.id.iv_right), 3000);
        assertTrue(limits instanceof AllBankRechargeLimitActivity);
        String page = StartApp.shownPage(limits, R.id.pb_web_view);
        // Every bank in the store must appear as a table row: name, single limit and day limit,
        // each followed by 元.
        for (JSONObject bank : server.store.banks) {
            assertTrue(page, page.contains(bank.getString("bankName") + "</td><td>" + bank.getString("singleLimit") + "元</td><td>"
                    + bank.getString("dayLimit") + "元"));
        }
        // 银行页面上交易密码错误：页面留着，余额不变
        type(recharge, R.id.et_recharge_money, "50");
        Activity bank = StartApp.follow(click(recharge, R.id.tv_ok), 3000);
        // 654321 differs from the 123456 that openedUser stores.
        playBankPage(bank, "payPassword", "654321");
        assertEquals("交易密码错误", toast());
        // After a wrong password the bank page stays open so the user can retry.
        assertFalse(bank.isFinishing());
        assertEquals("0.00", user.getString("avaliableAmount"));
    }

    @Test
    public void withdrawAmountRules() throws Exception {
        JSONObject user = openedUser("13900001113", "500.00");
        Activity withdraw = tapOnAccountTab(user, R.id.btn_withdraw);
        // 500.01 is one cent over the 500.00 balance.
        type(withdraw, R.id.et_withdraw_money, "500.01");
        assertEquals(withdraw, StartApp.follow(click(withdraw, R.id.tv_ok), 500));
        assertEquals("可用余额不足", toast());
        type(withdraw, R.id.et_withdraw_money, "0");
        click(withdraw, R.id.tv_ok);
        assertEquals("提现金额不能为0", toast());
        // The all-withdraw button copies the full balance into the field, so the later withdrawal
        // leaves 500.00 - 500.00 = "0.00".
        click(withdraw, R.id.tv_all_withdraw);
        assertEquals("500.00", ((EditText) withdraw.findViewById(R.id.et_withdraw_money)).getText().toString());
        Activity bank = StartApp.follow(click(withdraw, R.id.tv_ok), 3000);
        playBankPage(bank, "payPassword", "123456");
        assertEquals("0.00", user.getString("avaliableAmount"));
    }

    @Test
    public void custodyStatusBranchesOfANewUser() throws Exception {
        JSONObject user = newUser("13900001114");
        logIn(user);
        // 首页登录后的开户提示
        Activity auth = confirmDialog(main);
        assertTrue(auth instanceof AuthenticationActivity);
        assertTrue(auth.findViewById(R.id.et_real_name).isEnabled());
        // 提现按钮：先开户
        click(main, R.id.btn_withdraw);
        // Cancelling the withdraw prompt must start no activity.
        shownDialog().findViewById(R.id.dialog_cancel).performClick();
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        // 安全设置：没有交易密码和银行卡的行
        Activity setting = StartApp.follow(click(main, R.id.iv_set), 3000);
        Activity safety = StartApp.follow(click(setting, R.id.ll_safety_setting), 3000);
        // Both rows are hidden while the user has no custody account.
        assertEquals(View.GONE, safety.findViewById(R.id.ll_pay_pwd).getVisibility());
        assertEquals(View.GONE, safety.findViewById(R.id.ll_bank_card).getVisibility());
    }

    @Test
    public void earlierVerifiedUserOpensWithLockedFields() throws Exception {
        // 以前实名绑卡过（use_status 1）、未开存管：开户页预填并锁定
        JSONObject earlier = newUser("13900001115");
        // use_status "1" with a name, ID and card, but bank_atc_status left as newUser set it,
        // makes the app prefill and lock those fields.
        earlier.put("use_status", "1");
        earlier.put("realname", "赵六");
        earlier.put("cardId", "330102199201014560");
        earlier.put("bankCard", "6225880000001234");
        Activity auth = confirmDialog(tapOnAccountTab(earlier, R.id.btn_recharge));
        assertEquals("赵六", ((EditText) auth.findViewById(R.id.et_real_name)).getText().toString());
        assertFalse(auth.findViewById(R.id.et_bank_no).isEnabled());
        // Only the reserved mobile still needs typing, because the other fields are prefilled.
        type(auth, R.id.et_bank_mobile, "13900001115");
        Activity bank = StartApp.follow(click(auth, R.id.tv_next_step), 3000);
        assertTrue(bank instanceof XwBankActivity);
    }

    @Test
    public void stockedUserActivatesOnTheBankPage() throws Exception {
        // 存量用户（认证中，状态 2）：激活页
        JSONObject stocked = openedUser("13900001116", "0.00");
        // Status "2" in both fields sends the confirm dialog straight to the bank activation page,
        // skipping authentication.
        stocked.put("atcStatus", "2");
        stocked.put("bank_atc_status", "2");
        Activity bank = confirmDialog(tapOnAccountTab(stocked, R.id.btn_recharge));
        assertTrue(bank instanceof XwBankActivity);
        playBankPage(bank, "payPassword", "112233", "payPasswordAgain", "112233");
        assertEquals("1", stocked.getString("bank_atc_status"));
        // "王五" is the real name openedUser stores.
        assertTrue(StartApp.waitFor(shows(main, "王五"), 3000));
    }

    // ---------------------------------------------------------------- users and screens

    /** 新注册的用户（未开通存管），风险测评已做 */
    private JSONObject newUser(String mobile) {
        // The login password is stored as the MD5 of "h123456", the plain password that logIn
        // types.
        JSONObject user = server.store.addUser(mobile, Md5Utils.md5("h123456"), null, "");
        user.put("score", "1");
        return user;
    }

    /** 已开通存管的用户，交易密码 123456 */
    private JSONObject openedUser(String mobile, String balance) {
        JSONObject user = newUser(mobile);
        // Both status fields are set to "1", as the flows expect for a user whose custody account
        // is open.
        user.put("atcStatus", "1");
        user.put("bank_atc_status", "1");
        user.put("use_status", "1");
        user.put("realname", "王五");
        user.put("cardId", "440304198503151231");
        user.put("bankCard", "6222020200001111222");
        user.put("bankName", "工商银行");
        user.put("bankReservedMobile", mobile);
        user.put("isPayPwd", "true");
        user.put("payPassword", Md5Utils.md5("123456"));
        user.put("avaliableAmount", balance);
        return user;
    }

    private MainFragmentActivity logIn(JSONObject user) throws Exception {
        // Always logs in with "h123456", so the user must come from newUser or openedUser.
        main = StartApp.logIn(user.getString("mobile_phone"), "h123456");
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        // waitFor on never() acts as a 1500 ms pause after switching to the third tab, so the page
        // can load before buttons are tapped.
        StartApp.waitFor(never(), 1500);
        return main;
    }

    /** 登录后在“我的”页点一个按钮，返回它打开的界面（没有时为 main） */
    private Activity tapOnAccountTab(JSONObject user, int id) throws Exception {
        // The wait of up to 3000 ms covers screens that open only after a server reply.
        return StartApp.follow(click(logIn(user), id), 3000);
    }

    private Activity openSafetySetting(JSONObject user) throws Exception {
        // The settings icon is on the account tab, and safety settings are one screen further.
        Activity setting = tapOnAccountTab(user, R.id.iv_set);
        assertTrue(setting instanceof SettingActivity);
        Activity safety = StartApp.follow(click(setting, R.id.ll_safety_setting), 3000);
        assertTrue(safety instanceof SafetySettingActivity);
        return safety;
    }

    private static void fillAuthentication(Activity auth, String name, String idNo, String card, String mobile) {
        // Fields are typed in order; callers may pass a bad value in any of them to test one rule
        // at a time.
        type(auth, R.id.et_real_name, name);
        type(auth, R.id.et_sfzh, idNo);
        type(auth, R.id.et_bank_no, card);
        type(auth, R.id.et_bank_mobile, mobile);
    }

    /** 点对话框的确认按钮，返回 from 随后打开的界面 */
    private static Activity confirmDialog(Activity from) throws Exception {
        return StartApp.follow(confirm(from), 3000);
    }

    private static Activity confirm(Activity from) throws Exception {
        // performClick returns true only when a click listener ran, so the assert also checks that
        // the button was wired.
        assertTrue(shownDialog().findViewById(R.id.dialog_ok).performClick());
        // A short pause lets the click's effects start before the caller follows.
        StartApp.waitFor(never(), 300);
        // Returns the activity the dialog belongs to, so callers can pass it on to follow.
        return from;
    }

    /** 最后打开、还开着的确认对话框（开户提示或修改提示） */
    private static Dialog shownDialog() {
        // Walks from the newest shown dialog to the oldest, so the latest one wins.
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog dialog = ShadowDialog.getShownDialogs().get(i);
            // Dismissed dialogs and dialogs without a dialog_ok button are skipped.
            if (dialog.isShowing() && dialog.findViewById(R.id.dialog_ok) != null) {
                return dialog;
            }
        }
        // Fails the test outright when no matching dialog is open.
        throw new AssertionError("no dialog shown");
    }

    private static Callable<Boolean> shows(final Activity activity, final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // The activity's texts are gathered on every poll, so text that appears after a
                // refresh is found; a substring match is enough.
                return StartApp.texts(activity).contains(text);
            }
        };
    }
}

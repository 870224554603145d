/*
 * Drives the recharge screens for each payment channel, and an older withdrawal screen, against
 * the in-process server; it also calls PayHandlerUtil's result handlers directly. The channel is
 * chosen by typeCompanyPay in the shared app store: each test sets it, and restore puts back the
 * value saved in captureConsole. Console output is captured throughout, so smsCodes can read the
 * verification codes the server prints. The channels that answer with a cancel code are checked to
 * leave the user on the form with an unchanged balance.
 */
package com.lanneto.ck;

import static com.lanneto.ck.StartApp.click;
import static com.lanneto.ck.StartApp.finishes;
import static com.lanneto.ck.StartApp.never;
import static com.lanneto.ck.StartApp.text;
import static com.lanneto.ck.StartApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lanneto.ck.activity.FirstRechargeActivity;
import com.lanneto.ck.activity.FirstRechargeNewActivity;
import com.lanneto.ck.activity.HuoqibaoInActivity;
import com.lanneto.ck.activity.RechargeNewActivity;
import com.lanneto.ck.activity.RechargeSMSActivity;
import com.lanneto.ck.activity.SelectBankActivity;
import com.lanneto.ck.activity.WithDrawActivity;
import com.lanneto.ck.activity.WithDrawNewActivity;
import com.lanneto.ck.module.bean.HQBInfoResponseVo;
import com.lanneto.ck.pay.utils.Md5Algorithm;
import com.lanneto.ck.pay.utils.PayHandlerUtil;
import com.lanneto.ck.server.Server;
import com.lanneto.ck.utils.Md5Utils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 银行通道充值（金运通、连连、先锋、易联）：从启动、登录起，经活期宝转入页的“充值”进入 */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    /**
     * Collects everything printed while a test runs; smsCodes parses it.
     */
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    /**
     * The System.out that was in place before capture, restored after each test.
     */
    private PrintStream out;
    private Server server;
    /**
     * The channel value found in the store before the test changes it.
     */
    private String channel;

    @Before
    public void captureConsole() throws Exception {
        server = StartApp.server();
        channel = server.store.app.getString("typeCompanyPay");
        // The server is fetched first, so the saved channel comes from this test's store.
        out = StartApp.captureConsole(console);
    }

    @After
    public void restore() {
        // Runs even when a test fails, so a redirected console or a changed channel does not carry
        // over into later tests.
        System.setOut(out);
        server.store.app.put("typeCompanyPay", channel);
    }

    @Test
    public void jinYunTongRechargeWithTheSmsCode() throws Exception {
        server.store.app.put("typeCompanyPay", "JinYunTong");
        // bank_atc_status "0" and use_status "1" send this channel to the new first-recharge form,
        // with the name already filled in.
        JSONObject user = user("13900001201", "0", "1");
        Activity in = huoqibaoIn();
        Activity first = StartApp.follow(click(in, R.id.ll_click_recharge), 3000);
        assertTrue(first instanceof FirstRechargeNewActivity);
        assertEquals("王五", text(first, R.id.et_real_name));
        type(first, R.id.et_bank_mobile, "13900001201");
        type(first, R.id.et_recharge_money, "500");
        Activity sms = StartApp.follow(click(first, R.id.tv_next_step), 3000);
        assertTrue(sms instanceof RechargeSMSActivity);
        // Placing the order sends the first code, so it is read before anything is typed.
        String code = smsCodes("13900001201").get(0);

        click(sms, R.id.tv_next_step);
        assertEquals("请输入短信验证码", toast());
        // Types a code that surely differs from the real one: if the real code is 000000, 111111
        // is typed instead.
        type(sms, R.id.et_sms_code, code.equals("000000") ? "111111" : "000000");
        click(sms, R.id.tv_next_step);
        StartApp.waitFor(never(), 1000);
        assertEquals("短信验证码错误", toast());
        // A wrong code keeps the screen open and credits nothing.
        assertFalse(sms.isFinishing());
        assertEquals("0.00", user.getString("avaliableAmount"));

        // 下单时已发码，倒计时结束后才能重发；重发的新码替换旧码
        assertFalse(sms.findViewById(R.id.tv_sms_code).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(sms.findViewById(R.id.tv_sms_code).isEnabled());
        click(sms, R.id.tv_sms_code);
        assertEquals(2, smsCodes("13900001201").size());
        type(sms, R.id.et_sms_code, smsCodes("13900001201").get(1));
        click(sms, R.id.tv_next_step);
        // Success finishes the screen with result 602 and credits 500.00. The transfer-in screen
        // must then show the new balance, which is polled for up to 4 seconds.
        assertTrue(finishes(sms));
        assertEquals("充值成功", toast());
        assertEquals(602, shadowOf(sms).getResultCode());
        assertEquals("500.00", user.getString("avaliableAmount"));
        final TextView available = (TextView) in.findViewById(R.id.tv_huoqibao_avalue_money);
        assertTrue(StartApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "500.00".equals(available.getText().toString());
            }
        }, 4000));
    }

    @Test
    public void lianLianFirstRechargeComesBackUnpaid() throws Exception {
        server.store.app.put("typeCompanyPay", "LIANLIAN");
        // Without a bound card ("0", "0") this channel opens the older first-recharge form, where
        // identity and card fields are typed by hand.
        JSONObject user = user("13900001202", "0", "0");
        Activity first = StartApp.follow(click(huoqibaoIn(), R.id.ll_click_recharge), 3000);
        assertTrue(first instanceof FirstRechargeActivity);
        type(first, R.id.et_real_name, "王五");
        type(first, R.id.et_sfzh, "440304198512034563");
        type(first, R.id.et_bank_no, "6222020200001111222");
        type(first, R.id.et_recharge_money, "200");
        // Toasts are cleared first, so assertNull means this click raised no toast.
        ShadowToast.reset();
        click(first, R.id.tv_next_step);
        StartApp.waitFor(never(), 1500);
        // 连连替身答复用户中途取消（1006），应用对此不提示，留在充值页
        assertNull(toast());
        assertFalse(first.isFinishing());
        assertEquals("0.00", user.getString("avaliableAmount"));
    }

    @Test
    public void xianFengRechargeWithTheBoundCardComesBackUnpaid() throws Exception {
        server.store.app.put("typeCompanyPay", "XianFeng");
        // A bound card ("1", "1") opens the recharge screen, which shows only the card's last
        // digits.
        JSONObject user = user("13900001203", "1", "1");
        Activity recharge = StartApp.follow(click(huoqibaoIn(), R.id.ll_click_recharge), 3000);
        assertTrue(recharge instanceof RechargeNewActivity);
        assertEquals("**** **** **** *** 1222", text(recharge, R.id.tv_my_bank_no));
        type(recharge, R.id.et_recharge_money, "300");
        ShadowToast.reset();
        click(recharge, R.id.tv_ok);
        StartApp.waitFor(never(), 1500);
        // 先锋替身答复取消（-1），应用对此不提示，留在充值页
        assertNull(toast());
        assertFalse(recharge.isFinishing());
        assertEquals("0.00", user.getString("avaliableAmount"));
    }

    @Test
    public void yiLianFirstRechargeChecksTheFormThenComesBackUnpaid() throws Exception {
        server.store.app.put("typeCompanyPay", "YiLian");
        JSONObject user = user("13900001204", "0", "0");
        Activity first = StartApp.follow(click(huoqibaoIn(), R.id.ll_click_recharge), 3000);
        assertTrue(first instanceof FirstRechargeNewActivity);
        // Each row holds the name, id number, card number, bank phone, amount and expected toast.
        // The form checks fields in that order, so each row fixes one more field. The last row
        // passes every check, reaches the channel and receives a cancel.
        String[][] steps = {
                {"", "", "", "", "", "请输入真实姓名"},
                {"wang", "", "", "", "", "真实姓名格式不正确"},
                {"王五", "", "", "", "", "请输入身份证号码"},
                {"王五", "440304198512034560", "", "", "", "身份证号码格式不正确"},
                {"王五", "440304198512034563", "", "", "", "请输入银行卡号"},
                {"王五", "440304198512034563", "622202020000111", "", "", "银行卡号格式不正确"},
                {"王五", "440304198512034563", "6222020200001111222", "", "", "请输入银行预留手机号"},
                {"王五", "440304198512034563", "6222020200001111222", "12900001204", "", "银行预留手机号格式不正确"},
                {"王五", "440304198512034563", "6222020200001111222", "13900001204", "", "请输入充值金额"},
                {"王五", "440304198512034563", "6222020200001111222", "13900001204", "0.5", "金额不能小于1元"},
                {"王五", "440304198512034563", "6222020200001111222", "13900001204", "200", "用户取消支付"},
        };
        for (String[] step : steps) {
            type(first, R.id.et_real_name, step[0]);
            type(first, R.id.et_sfzh, step[1]);
            type(first, R.id.et_bank_no, step[2]);
            type(first, R.id.et_bank_mobile, step[3]);
            type(first, R.id.et_recharge_money, step[4]);
            ShadowToast.reset();
            click(first, R.id.tv_next_step);
            // Only the last row sends a request, so only that row waits; the other rows are
            // checked synchronously.
            StartApp.waitFor(never(), step[4].equals("200") ? 1500 : 0);
            assertEquals(step[5], toast());
        }
        // 易联替身答复 W101（用户取消），应用提示其描述，不入账
        assertFalse(first.isFinishing());
        assertEquals("0.00", user.getString("avaliableAmount"));
    }

    @Test
    public void payResultHandlersByResultCode() throws Exception {
        // Clears the listener so the handlers run without a balance callback.
        PayHandlerUtil.setOperaMoneyListener(null);
        // The success payload's sign is computed over this string, so the first row passes
        // verification. The same payload with sign "0" must be rejected.
        String ok = "result_pay=SUCCESS&ret_code=0000&ret_msg=交易成功";
        String[][] lianLian = {
                {"{\"ret_code\":\"0000\",\"result_pay\":\"SUCCESS\",\"ret_msg\":\"交易成功\",\"sign\":\""
                        + Md5Algorithm.getInstance().sign(ok, "YOUR_MD5_KEY") + "\"}", "充值成功"},
                {"{\"ret_code\":\"0000\",\"result_pay\":\"SUCCESS\",\"ret_msg\":\"交易成功\",\"sign\":\"0\"}", "订单信息校验失败，请联系客服"},
                {"{\"ret_code\":\"2008\",\"result_pay\":\"PROCESSING\",\"ret_msg\":\"支付处理中\"}", "支付处理中"},
                {"{\"ret_code\":\"1006\",\"ret_msg\":\"用户中途取消支付\"}", null},
                {"{\"ret_code\":\"1004\",\"ret_msg\":\"x\"}", "身份证信息有误，请核对后重试"},
                {"{\"ret_code\":\"1502\",\"ret_msg\":\"x\"}", "银行卡信息有误，请核对后重试"},
                {"{\"ret_code\":\"1019\",\"ret_msg\":\"x\"}", "充值金额超出银行卡单笔限额"},
                {"{\"ret_code\":\"1003\",\"ret_msg\":\"x\"}", "银行风控拦截，请更换银行卡后重试"},
                {"{\"ret_code\":\"0312\",\"ret_msg\":\"x\"}", "交易存在风险，充值失败"},
                {"{\"ret_code\":\"9999\",\"ret_msg\":\"银行系统繁忙\"}", "银行系统繁忙"},
        };
        for (String[] row : lianLian) {
            // Each row gets a fresh bare Activity and handler. Message what=1 carries the JSON,
            // and idling the looper runs it. Only the success row may finish the screen, and a
            // null expected toast means the code is handled silently.
            Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
            Handler handler = PayHandlerUtil.createHandler(screen, PayHandlerUtil.RECHARGE_TO_ACCOUNT, true, "100");
            ShadowToast.reset();
            handler.sendMessage(handler.obtainMessage(1, row[0]));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(row[0], row[1], toast());
            assertEquals(row[0], "充值成功".equals(row[1]), screen.isFinishing());
        }

        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The JYT and YL handlers are called directly with a code and a message; these failure and
        // pending codes toast without finishing the screen.
        PayHandlerUtil.createJYTPay(screen, PayHandlerUtil.RECHARGE_TO_ACCOUNT, false, "100", "999", "充值处理中");
        assertEquals("充值处理中", toast());
        PayHandlerUtil.createJYTPay(screen, PayHandlerUtil.RECHARGE_TO_ACCOUNT, false, "100", "EB000014", "银行卡余额不足");
        assertEquals("银行卡余额不足", toast());
        PayHandlerUtil.createYLPay(screen, PayHandlerUtil.RECHARGE_TO_ACCOUNT, false, "100", "0001", null, "支付失败");
        assertEquals("支付失败", toast());
        assertFalse(screen.isFinishing());
        // YL code 0000 in transfer-in mode is reported as pending and sets result 603.
        PayHandlerUtil.createYLPay(screen, PayHandlerUtil.RECCHARGE_TO_HUOQIBAO_IN, false, "100", "0000", "00A4", null);
        assertEquals("充值处理中，请稍后查看账户余额", toast());
        assertEquals(603, shadowOf(screen).getResultCode());

        screen = Robolectric.buildActivity(Activity.class).setup().get();
        // XF code 0 in register mode is success with result 601; -5 in account mode is pending
        // with result 602. Each call gets a fresh screen.
        PayHandlerUtil.createXFPay(screen, PayHandlerUtil.RECHARGE_TO_REGISTER, true, "100", 0, null);
        assertEquals("充值成功", toast());
        assertEquals(601, shadowOf(screen).getResultCode());
        screen = Robolectric.buildActivity(Activity.class).setup().get();
        PayHandlerUtil.createXFPay(screen, PayHandlerUtil.RECHARGE_TO_ACCOUNT, false, "100", -5, null);
        assertEquals("充值处理中，请稍后查看账户余额", toast());
        assertEquals(602, shadowOf(screen).getResultCode());
    }

    @Test
    public void olderWithdrawalScreenWithBankChoiceAndPayPassword() throws Exception {
        JSONObject user = user("13900001205", "1", "1");
        // A balance of 1000.00, trade password 123456 and a verified status let the withdrawal go
        // through.
        user.put("avaliableAmount", "1000.00");
        user.put("payPassword", Md5Utils.md5("123456"));
        user.put("atcStatus", "1");
        // “我的”页点提现时，应用把账户中心的回答交给提现页；旧的提现页读的是同一个 accountVo
        Activity main = logIn();
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        StartApp.waitFor(never(), 1500);
        // The account tab's withdraw button opens WithDrawActivity. Its extras are copied onto a
        // WithDrawNewActivity launched directly, which reads the same account data.
        Activity custody = StartApp.follow(click(main, R.id.btn_withdraw), 3000);
        assertTrue(custody instanceof WithDrawActivity);
        Intent intent = new Intent(main, WithDrawNewActivity.class).putExtras(custody.getIntent());
        Activity withdraw = Robolectric.buildActivity(WithDrawNewActivity.class, intent).setup().get();
        assertEquals("王**", text(withdraw, R.id.tv_real_name));
        type(withdraw, R.id.et_withdraw_money, "300");
        click(withdraw, R.id.tv_ok);
        // Submitting without a bank is refused.
        assertEquals("请选择开户银行", toast());

        chooseBank(withdraw, 1);
        assertEquals("建设银行", text(withdraw, R.id.tv_withdraw_bank_name));
        // -1 picks the header row, which resets the bank to its prompt text.
        chooseBank(withdraw, -1);
        assertEquals("请选择开户银行", text(withdraw, R.id.tv_withdraw_bank_name));
        chooseBank(withdraw, 0);
        assertEquals("工商银行", text(withdraw, R.id.tv_withdraw_bank_name));

        click(withdraw, R.id.tv_ok);
        Dialog pay = ShadowDialog.getLatestDialog();
        ((EditText) pay.findViewById(R.id.p_passwordInputView)).setText("654321");
        pay.findViewById(R.id.tv_ok).performClick();
        StartApp.waitFor(never(), 1000);
        assertEquals("交易密码错误", ((TextView) pay.findViewById(R.id.tv_pay_dialog_status_hint)).getText().toString());
        assertEquals("1000.00", user.getString("avaliableAmount"));
        ((EditText) pay.findViewById(R.id.p_passwordInputView)).setText("123456");
        pay.findViewById(R.id.tv_ok).performClick();
        assertTrue(finishes(withdraw));
        assertEquals("提现申请已提交，预计1-2个工作日到账", toast());
        assertEquals(WithDrawNewActivity.RESULT_WITHDRAW, shadowOf(withdraw).getResultCode());
        assertEquals("700.00", user.getString("avaliableAmount"));
    }

    // ---------------------------------------------------------------- driving the screens
    /** 在开户银行选择页点第 row 个银行（-1 为“请选择”行），把结果交回提现页 */
    private static void chooseBank(Activity withdraw, int row) throws Exception {
        // follow returns the picker started by the bank row. A list row is clicked using a view
        // from getView, while -1 clicks the header instead.
        Activity select = StartApp.follow(click(withdraw, R.id.ll_bank_name), 3000);
        assertTrue(select instanceof SelectBankActivity);
        if (row < 0) {
            click(select, R.id.ll_select_bank);
        } else {
            ListView list = (ListView) select.findViewById(R.id.listview);
            list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        }
        // The picker finishes itself, and its result code and intent are passed to the withdrawal
        // screen by hand.
        assertTrue(select.isFinishing());
        shadowOf(withdraw).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    /** 新用户（绑卡状态、认证信息可用状态按参数），登录密码 a123456 */
    private JSONObject user(String mobile, String bankAtcStatus, String useStatus) {
        // The identity and card fields set here are what the forms fill in or check against; the
        // bank phone equals the login phone.
        JSONObject user = server.store.addUser(mobile, Md5Utils.md5("a123456"), null, "");
        user.put("bank_atc_status", bankAtcStatus);
        user.put("use_status", useStatus);
        user.put("realname", "王五");
        user.put("cardId", "440304198512034563");
        user.put("bankCard", "6222020200001111222");
        user.put("bankReservedMobile", mobile);
        return user;
    }

    /** 启动、登录后打开活期宝转入页（活期宝首页带着活期宝信息打开它） */
    private Activity huoqibaoIn() throws Exception {
        Activity main = logIn();
        HQBInfoResponseVo info = new HQBInfoResponseVo();
        // The balance shown on the transfer-in screen comes from the logged-in account, while the
        // limit of 50000 and the balance of 0.00 are fixed.
        info.setStrFaAvailableBalance(AppApplication.getInstance().getLoginInfo().getAvaliableAmount());
        info.setStrHQBLimitAmount("50000");
        info.setStrBalance("0.00");
        Intent intent = new Intent(main, HuoqibaoInActivity.class).putExtra("HQBInfoResponseVo", info);
        // The screen is built directly with that extra instead of being reached by navigation.
        return Robolectric.buildActivity(HuoqibaoInActivity.class, intent).setup().get();
    }

    /** 启动，以最后加入的用户登录（密码 a123456） */
    private Activity logIn() throws Exception {
        // Depends on user() having run first, as it does in every test that reaches this method.
        return StartApp.logIn(server.store.users.get(server.store.users.size() - 1).getString("mobile_phone"), "a123456");
    }

    /** 后台控制台上打印的、发给该手机号的验证码，按发送顺序 */
    private List<String> smsCodes(String mobile) throws Exception {
        // Waits first so the server has had time to print; fails if no code was sent to this
        // phone.
        StartApp.waitFor(never(), 500);
        // Matches lines of the form "[SMS to <phone>] <digits>" in the captured output, oldest
        // first.
        Matcher m = Pattern.compile("\\[SMS to " + mobile + "\\] (\\d+)").matcher(console.toString("UTF-8"));
        List<String> codes = new ArrayList<String>();
        while (m.find()) {
            codes.add(m.group(1));
        }
        assertFalse(codes.isEmpty());
        return codes;
    }

    private static String toast() {
        // Custom toasts hold their text in tv_content, and plain ones fall back to ShadowToast's
        // text. Returns null if no toast has been shown since the last reset.
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() != null && toast.getView().findViewById(R.id.tv_content) != null) {
            return ((TextView) toast.getView().findViewById(R.id.tv_content)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }
}

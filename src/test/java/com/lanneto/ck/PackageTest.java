/*
 * Drives the red-packet and credit-card repayment screens end to end under Robolectric, logging in
 * against the in-process server from StartApp and checking both what the screens show and what the
 * server's store records. Users and packets are created with newUser and givePacket, which write
 * straight into server.store, so the tests can read the same JSONObjects the server later changes,
 * such as avaliableAmount and ap_status. The private helpers at the bottom navigate: accountTab,
 * then openPackets, then row or openCreditBack, with chooseBank and choosePacket working the
 * dialogs. Most clicks are followed by a fixed wait so that requests and UI updates finish before
 * the next assertion.
 */
package com.lanneto.ck;

import static com.lanneto.ck.StartApp.click;
import static com.lanneto.ck.StartApp.finishes;
import static com.lanneto.ck.StartApp.never;
import static com.lanneto.ck.StartApp.text;
import static com.lanneto.ck.StartApp.toast;
import static com.lanneto.ck.StartApp.type;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanneto.ck.activity.CreditActivity;
import com.lanneto.ck.activity.CreditBackActivity;
import com.lanneto.ck.activity.CreditJoinActivity;
import com.lanneto.ck.activity.CreditProtocolActivity;
import com.lanneto.ck.activity.MyRedPackageActivity;
import com.lanneto.ck.activity.PackageProtocolActivity;
import com.lanneto.ck.activity.RedPackageExchangeActivity;
import com.lanneto.ck.fragmentation.activity.MainFragmentActivity;
import com.lanneto.ck.module.bean.CreditResponse;
import com.lanneto.ck.module.bean.PackageResponseVo;
import com.lanneto.ck.server.Server;
import com.lanneto.ck.server.Store;
import com.lanneto.ck.utils.Md5Utils;
import com.lanneto.ck.widget.PwdPayDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** 红包（兑换、列表、按类型使用）和信用卡还款（申请、卡管理、还款记录），从应用的启动界面走起 */
@RunWith(RobolectricTestRunner.class)
public class PackageTest {
    /**
     * Counter for newUser's phone numbers. It is static, so it keeps counting across test methods
     * and each created user gets a different number.
     */
    private static int users;
    private Server server;

    @Before
    public void startServer() throws Exception {
        // A fresh server reference for each test; the tests read and write its store directly.
        server = StartApp.server();
    }

    @Test
    public void exchangeACodeOnce() throws Exception {
        // null, null gives the defaults for balance and verification status, as described at
        // newUser.
        JSONObject user = newUser(null, null);
        MainFragmentActivity main = logIn(user);
        Activity exchange = StartApp.follow(click(accountTab(main), R.id.ll_my_exchange), 3000);
        assertTrue(exchange instanceof RedPackageExchangeActivity);
        click(exchange, R.id.tv_exchange);
        // An empty code is rejected on the screen itself, shown as an inline error rather than a
        // toast.
        assertEquals("错误提示：请输入兑换码", text(exchange, R.id.tv_wrong));

        type(exchange, R.id.et_exchange, "CKCASH10");
        click(exchange, R.id.tv_exchange);
        // Gives the exchange request time to complete before the toast and the store are checked.
        StartApp.waitFor(never(), 1000);
        assertEquals("恭喜您,兑换成功", toast());
        // The store is filtered by userId, so only this user's packets count; exactly one type 1
        // packet of 10 must exist.
        List<JSONObject> packets = server.store.ofUser(server.store.packages, user.getString("userId"));
        assertEquals(1, packets.size());
        assertEquals("1", packets.get(0).getString("ap_type"));
        assertEquals("10", packets.get(0).getString("ap_money"));

        // The same code a second time must be refused, and the packet count must stay at 1.
        type(exchange, R.id.et_exchange, "CKCASH10");
        click(exchange, R.id.tv_exchange);
        StartApp.waitFor(never(), 1000);
        assertEquals("错误提示：该兑换码已被使用", text(exchange, R.id.tv_wrong));
        assertEquals(1, server.store.ofUser(server.store.packages, user.getString("userId")).size());

        assertTrue(StartApp.follow(click(exchange, R.id.tv_my_red_package), 3000) instanceof MyRedPackageActivity);
    }

    @Test
    public void listsByStatus() throws Exception {
        MainFragmentActivity main = logIn(server.store.userByMobile("13800000000"));
        Activity packets = openPackets(main);
        // Each tab is checked the same way: every entry must carry one of the listed statuses, and
        // the named seeded packet must be present. The used and expired tabs load after their
        // click, hence the waits.
        assertStatuses(packets, R.id.ll_usable_fragment, "9004", "1", "4");
        click(packets, R.id.ll_used);
        StartApp.waitFor(never(), 1000);
        assertStatuses(packets, R.id.ll_used_fragment, "9005", "3");
        click(packets, R.id.ll_overdue);
        StartApp.waitFor(never(), 1000);
        assertStatuses(packets, R.id.ll_overdue_fragment, "9006", "2");
        assertTrue(StartApp.texts(packets).contains("新春活动"));
        // 过期的红包点了没有反应
        row(packets, R.id.ll_overdue_fragment, "9006").performClick();
        StartApp.waitFor(never(), 300);
        assertNull(shadowOf(packets).getNextStartedActivity());
        Activity rules = StartApp.follow(click(packets, R.id.iv_rule), 3000);
        assertTrue(rules instanceof PackageProtocolActivity);
        // The rules screen shows a web page, and its content must contain the rules heading.
        assertTrue(StartApp.shownPage(rules, R.id.pb_web_view).contains("红包使用规则"));
    }

    @Test
    public void usablePacketsGoWhereTheirTypeSays() throws Exception {
        // A starting balance of 100.00 makes the cash packet's effect visible as 110.00.
        JSONObject user = newUser("100.00", null);
        // The arguments are type, amount and ap_using_money (the threshold). The four packets are
        // types 1, 5, 6 and 0, and the last two need 100 and 1000.
        JSONObject cash = givePacket(user, "1", "10", "0");
        JSONObject bill = givePacket(user, "5", "10", "0");
        JSONObject card = givePacket(user, "6", "5", "100");
        JSONObject buy = givePacket(user, "0", "20", "1000");
        MainFragmentActivity main = logIn(user);
        Activity packets = openPackets(main);

        row(packets, R.id.ll_usable_fragment, card.getString("ap_id")).performClick();
        // A type 6 packet starts the repayment screen; only the started intent is checked, and
        // that screen is not built here.
        assertEquals(CreditBackActivity.class.getName(), shadowOf(packets).getNextStartedActivity().getComponent().getClassName());

        // A type 1 packet is used at once: 100.00 + 10 = 110.00, and its status becomes 3.
        row(packets, R.id.ll_usable_fragment, cash.getString("ap_id")).performClick();
        StartApp.waitFor(never(), 1500);
        assertEquals("红包使用成功，金额已转入可用余额", toast());
        assertEquals("110.00", user.getString("avaliableAmount"));
        assertEquals("3", cash.getString("ap_status"));

        // A type 5 packet is marked used (status 3) without touching the balance, which stays at
        // 110.00.
        row(packets, R.id.ll_usable_fragment, bill.getString("ap_id")).performClick();
        StartApp.waitFor(never(), 2500);
        assertEquals("话费充值成功", toast());
        assertEquals("3", bill.getString("ap_status"));
        assertEquals("110.00", user.getString("avaliableAmount"));

        // A type 0 packet is not consumed. The list finishes with result code 10024, and the
        // packet stays at status 1.
        row(packets, R.id.ll_usable_fragment, buy.getString("ap_id")).performClick();
        assertEquals("请在购买定期理财时使用", toast());
        assertTrue(finishes(packets));
        assertEquals(10024, shadowOf(packets).getResultCode());
        // The result is handed to the main screen by hand; on 10024 the main screen must select
        // the first bottom-bar tab.
        shadowOf(main).receiveResult(new Intent(main, MyRedPackageActivity.class), 10024, packets.getIntent());
        StartApp.waitFor(never(), 500);
        assertTrue(((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(0).isSelected());
        assertEquals("1", buy.getString("ap_status"));
    }

    @Test
    public void theLastUsedPacketLeavesTheList() throws Exception {
        // There is only one usable packet, so using it must empty the usable list.
        JSONObject user = newUser(null, null);
        JSONObject cash = givePacket(user, "1", "10", "0");
        Activity packets = openPackets(logIn(user));
        row(packets, R.id.ll_usable_fragment, cash.getString("ap_id")).performClick();
        StartApp.waitFor(never(), 1500);
        assertEquals("3", cash.getString("ap_status"));
        assertTrue(packetsIn(packets, R.id.ll_usable_fragment).isEmpty());
        // The empty placeholder inside the usable fragment must be visible once the last packet
        // has left.
        assertTrue(packets.findViewById(R.id.ll_usable_fragment).findViewById(R.id.ll_empty).isShown());
    }

    @Test
    public void repayACardWithAPacket() throws Exception {
        // A balance of 1000.00 and a type 6 packet of 5 whose threshold is 100.
        JSONObject user = newUser("1000.00", null);
        JSONObject packet = givePacket(user, "6", "5", "100");
        CreditBackActivity back = openCreditBack(logIn(user), packet);
        assertEquals("李四", text(back, R.id.tv_card_name));
        type(back, R.id.et_card_no, "6225880123456789");
        chooseBank(back, 2);
        assertEquals("工商银行", text(back, R.id.tv_selete_bank));
        type(back, R.id.et_money, "300");
        assertEquals(1, choosePacket(back, 0));
        // 300 minus the packet of 5 gives the amount actually charged, 295.0.
        assertEquals("295.0", text(back, R.id.tvRealMoney));

        // Submitting opens the payment dialog. A wrong trade password must show the error hint and
        // leave the balance at 1000.00.
        click(back, R.id.tv_submit);
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.tv_payment_pwd).performClick();
        ((EditText) pay.findViewById(R.id.p_passwordInputView)).setText("654321");
        pay.findViewById(R.id.tv_ok).performClick();
        StartApp.waitFor(never(), 1000);
        assertEquals("*交易密码错误", ((TextView) pay.findViewById(R.id.tv_pay_dialog_status_hint)).getText().toString());
        assertEquals("1000.00", user.getString("avaliableAmount"));

        // 改用短信验证码（类型 8），输满 6 位即提交
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(console, true, "UTF-8"));
        try {
            pay.findViewById(R.id.tv_dynamic_pwd).performClick();
            pay.findViewById(R.id.tv_sms_codes).performClick();
            StartApp.waitFor(never(), 1000);
        } finally {
            System.setOut(out);
        }
        Matcher sms = Pattern.compile("\\[SMS to " + user.getString("mobile_phone") + "\\] (\\d+)").matcher(console.toString("UTF-8"));
        assertTrue(sms.find());
        ((EditText) pay.findViewById(R.id.d_passwordInputView)).setText(sms.group(1));
        StartApp.waitFor(never(), 1500);
        assertEquals("提交成功", toast());
        // The balance drops by 300 and gets the packet's 5 back: 1000 - 300 + 5 = 705.00. The
        // packet is then marked used.
        assertEquals("705.00", user.getString("avaliableAmount"));
        assertEquals("3", packet.getString("ap_status"));
        // 提交后转到还款记录
        assertTrue(back.findViewById(R.id.ll_back_record_fragment).isShown());
        List<String> texts = StartApp.texts(back);
        assertTrue(texts.toString(), texts.contains("6225880123456789") && texts.contains("300.00") && texts.contains("还款中"));
    }

    @Test
    public void manageCards() throws Exception {
        // Uses the seeded user and its seeded packet 9004 to reach the repayment screen.
        CreditBackActivity back = openCreditBack(logIn(server.store.userByMobile("13800000000")),
                Store.find(server.store.packages, "ap_id", "9004"));
        click(back, R.id.ll_back_manage);
        StartApp.waitFor(never(), 1000);
        assertTrue(StartApp.texts(back).containsAll(Arrays.asList("招商银行", "尾号5678", "张三")));
        // The card list lives inside the manage fragment, and its first row must carry a bank
        // icon.
        ListView cards = (ListView) back.findViewById(R.id.ll_back_manage_fragment).findViewById(R.id.listview);
        assertNotNull(((ImageView) cards.getChildAt(0).findViewById(R.id.iv_bank)).getDrawable());

        // 还款：回到申请页，卡号和银行已填好
        cards.getChildAt(0).findViewById(R.id.tv_pay).performClick();
        StartApp.waitFor(never(), 300);
        assertTrue(back.findViewById(R.id.ll_back_apply_fragment).isShown());
        // Spaces are stripped, so the check holds whatever grouping the field displays.
        assertEquals("6225880112345678", text(back, R.id.et_card_no).replace(" ", ""));
        assertEquals("招商银行", text(back, R.id.tv_selete_bank));

        click(back, R.id.ll_back_manage);
        StartApp.waitFor(never(), 1000);
        // Deleting the only card must leave an empty adapter and show the empty placeholder.
        cards.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        StartApp.waitFor(never(), 1500);
        assertEquals(0, cards.getAdapter().getCount());
        assertTrue(back.findViewById(R.id.ll_back_manage_fragment).findViewById(R.id.ll_empty).isShown());
    }

    @Test
    public void repaymentRecords() throws Exception {
        CreditBackActivity back = openCreditBack(logIn(server.store.userByMobile("13800000000")),
                Store.find(server.store.packages, "ap_id", "9004"));
        // Lists the seeded user's records, which must include a seeded successful repayment.
        click(back, R.id.ll_back_record);
        StartApp.waitFor(never(), 1000);
        List<String> texts = StartApp.texts(back);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("6225880112345678", "500.00", "还款成功", "2024-06-01 10:20:00")));
    }

    @Test
    public void amountAndPacketRules() throws Exception {
        // A verification status of "0" blocks the cash packet. The two type 6 packets differ in
        // threshold: the one of 5 needs 100, the one of 20 needs none.
        JSONObject user = newUser("100.00", "0");
        JSONObject cash = givePacket(user, "1", "10", "0");
        JSONObject packet = givePacket(user, "6", "5", "100");
        givePacket(user, "6", "20", "0");
        Activity packets = openPackets(logIn(user));
        // 未实名认证时现金红包不能用
        row(packets, R.id.ll_usable_fragment, cash.getString("ap_id")).performClick();
        StartApp.waitFor(never(), 300);
        assertEquals("请先完成实名认证", toast());
        assertEquals("1", cash.getString("ap_status"));

        // The repayment screen is opened from the same list, using the packet of 5.
        CreditBackActivity back = openCreditBack(packets, packet);
        assertTrue(StartApp.shownPage(back, R.id.web_view_credit).contains("每日最多还款3笔，单笔不超过10000元"));
        // Each submit fails on the first bad field, in this order: card number, card length, bank,
        // amount, zero, then the 10000 cap. Every failure is shown as a toast.
        click(back, R.id.tv_submit);
        assertEquals("请输入银行卡号", toast());
        type(back, R.id.et_card_no, "62258801234567");
        click(back, R.id.tv_submit);
        assertEquals("信用卡卡号只能输入15-19位数字", toast());
        type(back, R.id.et_card_no, "6225880123456789");
        click(back, R.id.tv_submit);
        assertEquals("请选择银行", toast());
        chooseBank(back, 0);
        click(back, R.id.tv_submit);
        assertEquals("请输入还款金额", toast());
        type(back, R.id.et_money, "0");
        click(back, R.id.tv_submit);
        assertEquals("请输入大于0的金额", toast());
        type(back, R.id.et_money, "10001");
        click(back, R.id.tv_submit);
        assertEquals("每日最多还款3笔，单笔不超过10000元", toast());
        // 超过可用余额：充值提示，不弹支付框
        type(back, R.id.et_money, "200");
        click(back, R.id.tv_submit);
        assertFalse(ShadowDialog.getLatestDialog() instanceof PwdPayDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // 红包：只列出达到使用条件的；红包不能抵掉全部金额
        type(back, R.id.et_money, "10");
        assertEquals(1, choosePacket(back, 0));
        assertEquals("还款金额需大于红包金额", toast());
        assertEquals("选择红包", text(back, R.id.tv_red_package));
        assertEquals("10.0", text(back, R.id.tvRealMoney));
        // At 100, both packets qualify (2 entries). Index 1 applies the packet of 5: 100 - 5 =
        // 95.0, and nothing is charged yet.
        type(back, R.id.et_money, "100");
        assertEquals(2, choosePacket(back, 1));
        assertEquals("95.0", text(back, R.id.tvRealMoney));
        assertEquals("100.00", user.getString("avaliableAmount"));

        assertTrue(StartApp.follow(click(back, R.id.tv_protocol), 3000) instanceof CreditProtocolActivity);

        // 今日还款笔数已满（准入接口的 maxLimit 为 "1"）时不提交
        CreditResponse limit = new CreditResponse();
        limit.setResultcode("true");
        limit.setMaxLimit("1");
        limit.setReason("每日最多还款3笔，今日已达上限");
        CreditBackActivity full = Robolectric.buildActivity(CreditBackActivity.class,
                new Intent(back, CreditBackActivity.class).putExtra("CreditResponse", limit)).setup().get();
        StartApp.waitFor(never(), 500);
        type(full, R.id.et_card_no, "6225880123456789");
        chooseBank(full, 0);
        type(full, R.id.et_money, "50");
        click(full, R.id.tv_submit);
        assertEquals("每日最多还款3笔，今日已达上限", toast());
    }

    @Test
    public void declaredCreditScreensStart() throws Exception {
        // These screens are launched directly with no extras; the join and protocol screens must
        // load their web content.
        Activity credit = Robolectric.buildActivity(CreditActivity.class).setup().get();
        assertEquals("信用卡还款", text(credit, R.id.tv_mid));
        Activity join = StartApp.follow(click(credit, R.id.tv_jion), 3000);
        assertTrue(join instanceof CreditJoinActivity);
        assertTrue(StartApp.shownPage(join, R.id.pb_web_view).contains("用账户余额为本人的信用卡还款"));
        Activity protocol = Robolectric.buildActivity(CreditProtocolActivity.class).setup().get();
        assertEquals("信用卡还款协议", text(protocol, R.id.tv_mid));
        assertTrue(StartApp.shownPage(protocol, R.id.pb_web_view).contains("<h3>信用卡还款协议</h3>"));
    }

    // ---------------------------------------------------------------- driving the screens

    /** 我的红包 > 点一个信用卡还款红包 */
    private CreditBackActivity openCreditBack(MainFragmentActivity main, JSONObject packet) throws Exception {
        // Opens the packet list from the main screen, then continues as the static overload does.
        return openCreditBack(openPackets(main), packet);
    }

    /** 我的 > 我的红包 */
    private static Activity openPackets(MainFragmentActivity main) throws Exception {
        // Opens the account tab and then the packet list, waiting for the list to load before
        // returning.
        Activity packets = StartApp.follow(click(accountTab(main), R.id.ll_my_red_package), 3000);
        assertTrue(packets instanceof MyRedPackageActivity);
        StartApp.waitFor(never(), 1000);
        return packets;
    }

    private static CreditBackActivity openCreditBack(Activity packets, JSONObject packet) throws Exception {
        // Clicks the packet's row in the usable list and returns the repayment screen it starts;
        // the assertion fails if the row starts anything else.
        row(packets, R.id.ll_usable_fragment, packet.getString("ap_id")).performClick();
        Activity back = StartApp.follow(packets, 3000);
        assertTrue(back instanceof CreditBackActivity);
        StartApp.waitFor(never(), 500);
        return (CreditBackActivity) back;
    }

    private static void chooseBank(Activity back, int index) throws Exception {
        click(back, R.id.tv_selete_bank);
        // The bank picker is the latest alert dialog, and its item at index is clicked.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        StartApp.waitFor(never(), 300);
    }

    /** 打开选择红包的对话框，选第 index 个，返回列出的红包数 */
    private static int choosePacket(Activity back, int index) throws Exception {
        click(back, R.id.ll_red_package);
        StartApp.waitFor(never(), 1000);
        ListView list = (ListView) ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.listview_use_package);
        // The count is read before the click, so it is the number of packets offered for the
        // amount typed at that moment.
        int count = list.getAdapter().getCount();
        list.performItemClick(null, index, index);
        StartApp.waitFor(never(), 300);
        return count;
    }

    /** 某个红包列表（容器 containerId）中的红包 */
    private static List<PackageResponseVo> packetsIn(Activity activity, int containerId) {
        // Items are cast to PackageResponseVo, so the list in the container must be backed by
        // those objects.
        ListAdapter adapter = ((ListView) activity.findViewById(containerId).findViewById(R.id.listview)).getAdapter();
        List<PackageResponseVo> out = new ArrayList<PackageResponseVo>();
        for (int i = 0; i < adapter.getCount(); i++) {
            out.add((PackageResponseVo) adapter.getItem(i));
        }
        return out;
    }

    private static void assertStatuses(Activity activity, int containerId, String apId, String... statuses) {
        boolean found = false;
        for (PackageResponseVo p : packetsIn(activity, containerId)) {
            // found becomes true once apId is seen; any entry with an unlisted status fails at
            // once, and an empty list fails on found.
            found |= apId.equals(p.getAp_id());
            assertTrue(p.getAp_id() + " " + p.getAp_status(), Arrays.asList(statuses).contains(p.getAp_status()));
        }
        assertTrue(apId, found);
    }

    /** 列表中显示某个红包的一行（由列表的适配器做出，滚动到它时所显示的那一行） */
    private static View row(Activity activity, int containerId, String apId) {
        ListView list = (ListView) activity.findViewById(containerId).findViewById(R.id.listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (apId.equals(((PackageResponseVo) list.getAdapter().getItem(i)).getAp_id())) {
                // Returns a row newly made by getView rather than a child of the ListView, so it
                // works whether or not the row has been laid out. If apId is not listed, an
                // AssertionError is thrown.
                return list.getAdapter().getView(i, null, list);
            }
        }
        throw new AssertionError("no row " + apId);
    }

    /** 新用户：余额 balance（null 为新用户的 0.00），实名认证状态 atcStatus（null 为新用户的），交易密码 123456 */
    private JSONObject newUser(String balance, String atcStatus) {
        // The phone number is a fixed prefix plus the counter padded to two digits; the first
        // user's number ends in 01.
        String mobile = "137140000" + String.format("%02d", ++users);
        JSONObject user = server.store.addUser(mobile, Md5Utils.md5("a123456"), null, "");
        if (balance != null) {
            user.put("avaliableAmount", balance);
        }
        // Both passwords are stored as md5 hashes; the trade password 123456 is what the payment
        // dialogs accept.
        user.put("atcStatus", atcStatus == null ? "1" : atcStatus);
        user.put("realname", "李四");
        user.put("payPassword", Md5Utils.md5("123456"));
        user.put("isPayPwd", "true");
        return user;
    }

    /** 给用户一个可用的红包 */
    private JSONObject givePacket(JSONObject user, String type, String money, String usingMoney) {
        JSONObject packet = new JSONObject();
        // ap_id is 95000 plus the current size of the package list, so it is "95007" when 7
        // packets exist. Status "1" and a far end date keep the packet usable.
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
        // Logs in with the user's phone and the login password that newUser stored.
        return StartApp.logIn(user.getString("mobile_phone"), "a123456");
    }

    private static MainFragmentActivity accountTab(MainFragmentActivity main) throws Exception {
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        StartApp.waitFor(never(), 1500);
        return main;
    }
}

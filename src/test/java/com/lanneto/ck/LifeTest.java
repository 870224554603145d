/*
 * Drives the mutual-help plan pages, life-service screens, feedback and other screens that have no
 * menu entry, under Robolectric. The tests check what the screens show and also what the test
 * Server's Store records. Users are created directly in the Store by userWithBalance, signed in
 * through logIn, and plan fragments are reached through openPlan and waitForFragment, which search
 * the main Activity's fragment managers. Balances and member records are read back from the Store
 * to prove each payment was charged once or not at all. Every tap pauses through StartApp.waitFor
 * so requests can finish, and toast() reads both custom-layout and plain toasts.
 */
package com.lanneto.ck;

import static com.lanneto.ck.StartApp.finishes;
import static com.lanneto.ck.StartApp.never;
import static com.lanneto.ck.StartApp.page;
import static com.lanneto.ck.StartApp.smsCode;
import static com.lanneto.ck.StartApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lanneto.ck.activity.CommandPackageRuleActivity;
import com.lanneto.ck.activity.FeedBackActivity;
import com.lanneto.ck.activity.FirstRechargeNewActivity;
import com.lanneto.ck.activity.HtmlNewActivity;
import com.lanneto.ck.activity.HtmlPartnerActivity;
import com.lanneto.ck.activity.LannetoInnActivity;
import com.lanneto.ck.activity.LawAnnounceActivity;
import com.lanneto.ck.activity.LifeBoyActivity;
import com.lanneto.ck.activity.LifeCarNumberActivity;
import com.lanneto.ck.activity.LifeOvertimeActivity;
import com.lanneto.ck.activity.LifeQueryFZActivity;
import com.lanneto.ck.activity.LifeYaoChePaiBaoMingActivity;
import com.lanneto.ck.activity.LifeYaoChePaiBaoMingSuccessActivity;
import com.lanneto.ck.activity.QuestionActivity;
import com.lanneto.ck.activity.Top50PersonActivity;
import com.lanneto.ck.fragmentation.activity.MainFragmentActivity;
import com.lanneto.ck.fragmentation.ui.fragment.CarMissPlanFragment;
import com.lanneto.ck.fragmentation.ui.fragment.PersonalHurtPlanFragment;
import com.lanneto.ck.fragmentation.ui.fragment.RelevantAgreementFragment;
import com.lanneto.ck.module.bean.PlatePrepareResponseVo;
import com.lanneto.ck.module.custody.FuyouActivity;
import com.lanneto.ck.module.custody.NameAuthenticationSuccessActivity;
import com.lanneto.ck.server.Server;
import com.lanneto.ck.server.Store;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.Md5Utils;
import com.lanneto.ck.widget.PwdPayDialog;


import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 互助计划（首页“互助”页）、生活服务、意见反馈和其他无入口的页面 */
@RunWith(RobolectricTestRunner.class)
public class LifeTest {
    /**
     * Receives System.out during a test; smsCode reads codes the server prints there.
     */
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    /**
     * The stream that was System.out before capture, restored after each test.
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
        System.setOut(out);
    }

    @Test
    public void joinTheCarLossPlanWithThePayPassword() throws Exception {
        // A fresh user with a 50000.00 balance and pay password 123456, so the plan can be paid.
        String userId = userWithBalance("13918180182");
        MainFragmentActivity main = logIn("13918180182", "a123456");
        BigDecimal before = balance(userId);
        View plan = openPlan(main, R.id.ll_hz_plan_car_miss, CarMissPlanFragment.class);
        // The car plan's fee is 10.00.
        assertEquals("需缴纳互助金10.00元", ((TextView) plan.findViewById(R.id.tv_submit_money)).getText().toString());

        // 未勾选协议：不弹支付框
        click(plan, R.id.tv_ok);
        assertEquals("请先同意协议", toast());
        // The dialog showing before the agreement is ticked, kept so the payment dialog can be
        // told apart from it.
        Dialog earlier = ShadowDialog.getLatestDialog();

        click(plan, R.id.cb_agreement_status);
        click(plan, R.id.tv_ok);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay != null && pay != earlier && pay.isShowing());
        // Switches the payment dialog to pay-password mode.
        tap(pay.findViewById(R.id.tv_payment_pwd), 0);
        ((EditText) pay.findViewById(R.id.p_passwordInputView)).setText("654321");
        tap(pay.findViewById(R.id.tv_ok), 0);
        StartApp.waitFor(never(), 1500);
        // A wrong pay password shows an error in the hint and leaves the balance unchanged.
        assertTrue(hint(pay), hint(pay).contains("交易密码错误"));
        assertEquals(before, balance(userId));

        ((EditText) pay.findViewById(R.id.p_passwordInputView)).setText("123456");
        tap(pay.findViewById(R.id.tv_ok), 0);
        StartApp.waitFor(never(), 1500);
        assertEquals("加入成功", toast());
        // BigDecimal.equals compares scale, so 50000.00 − 10.00 = 49990.00 matches only while the
        // Store keeps two decimals.
        assertEquals(before.subtract(new BigDecimal("10.00")), balance(userId));
        // Exactly one membership record, so the refused attempt did not also join.
        assertEquals(1, joined(userId, "pay_car_help"));
    }

    @Test
    public void joinThePersonalAccidentPlanWithAnSmsCode() throws Exception {
        String userId = userWithBalance("13918180183");
        MainFragmentActivity main = logIn("13918180183", "a123456");
        BigDecimal before = balance(userId);
        View plan = openPlan(main, R.id.ll_hz_plan_personal, PersonalHurtPlanFragment.class);

        // “相关协议”链接打开协议列表，列表的一行打开协议网页
        TextView protocol = (TextView) plan.findViewById(R.id.tv_read_protocal);
        ((Spanned) protocol.getText()).getSpans(0, protocol.length(), ClickableSpan.class)[0].onClick(protocol);
        // The span's onClick opens the agreement list fragment inside the main Activity.
        Fragment agreement = waitForFragment(main, RelevantAgreementFragment.class);
        View agreements = agreement.getView();
        RecyclerView list = (RecyclerView) agreements.findViewById(R.id.recycle_view_xieyi);
        // The RecyclerView is measured and laid out by hand at 720 × 1200 so it creates its rows;
        // child 1 is the second row.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        list.getChildAt(1).performClick();
        // The agreement page is started from the fragment's host Activity.
        Activity page = StartApp.follow(agreement.getActivity(), 3000);
        assertTrue(page instanceof HtmlNewActivity);
        assertEquals(AppConstants.HELP_PLAN_PERSON_AGREEMENT_URL, page.getIntent().getStringExtra("url"));

        click(plan, R.id.cb_agreement_status);
        click(plan, R.id.tv_ok);
        Dialog pay = ShadowDialog.getLatestDialog();
        // Switches the payment dialog to SMS-code mode, which sends the code.
        tap(pay.findViewById(R.id.tv_sms_codes), 0);
        ((EditText) pay.findViewById(R.id.d_passwordInputView)).setText(smsCode(console, "13918180183"));
        // No confirm tap follows: typing the full code into the field is enough for the dialog to
        // submit.
        StartApp.waitFor(never(), 1500);
        assertEquals("加入成功", toast());
        // The personal accident plan costs 5.00.
        assertEquals(before.subtract(new BigDecimal("5.00")), balance(userId));
        assertEquals(1, joined(userId, "pay_person_help"));
    }

    @Test
    public void aClosedPlanShowsItsRemarkAndALowBalanceAsksForRecharge() throws Exception {
        JSONObject user = server.store.userById(userWithBalance("13918180181"));
        // A 3.00 balance is below the 5.00 fee of the personal plan.
        user.put("avaliableAmount", "3.00");
        // The car plan's entry in the seed's life.helpPlans list; status 0 closes it and its
        // remark becomes the message.
        JSONObject carPlan = Store.find(Store.list(server.store.seed.getJSONObject("life"), "helpPlans"), "helpType", "pay_car_help");
        carPlan.put("status", "0");
        carPlan.put("remark", "本期计划已满员");
        MainFragmentActivity main = logIn("13918180181", "a123456");
        try {
            View car = openPlan(main, R.id.ll_hz_plan_car_miss, CarMissPlanFragment.class);
            click(car, R.id.cb_agreement_status);
            click(car, R.id.tv_ok);
            assertEquals("本期计划已满员", toast());
        } finally {
            // Puts the plan entry back as open in finally, so the rest of this test, and anything
            // else reading the same seed, sees it open again.
            carPlan.put("status", "1");
            carPlan.put("remark", "");
        }
        View plan = openPlan(main, R.id.ll_hz_plan_personal, PersonalHurtPlanFragment.class);
        click(plan, R.id.cb_agreement_status);
        click(plan, R.id.tv_ok);
        Dialog recharge = ShadowDialog.getLatestDialog();
        // Instead of the payment dialog, a different dialog asks for a recharge.
        assertTrue(recharge.isShowing() && !(recharge instanceof PwdPayDialog));
        assertTrue(shows(recharge.getWindow().getDecorView(), "余额不足"));
        // The refused join must leave no membership record.
        assertEquals(0, joined(user.getString("userId"), "pay_person_help"));
    }

    @Test
    public void anAccountWithoutCustodyIsSentToTheFirstRecharge() throws Exception {
        // 未开通存管的用户：去充值打开后台支付通道的首次充值页
        server.store.userById(userWithBalance("13918180184")).put("bank_atc_status", "0");
        MainFragmentActivity main = logIn("13918180184", "a123456");
        View plan = openPlan(main, R.id.ll_hz_plan_personal, PersonalHurtPlanFragment.class);
        click(plan, R.id.cb_agreement_status);
        click(plan, R.id.tv_ok);
        // tv_setting is the recharge button on the low-balance dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_setting).performClick();
        Intent first = shadowOf(main).getNextStartedActivity();
        assertEquals(FirstRechargeNewActivity.class.getName(), first.getComponent().getClassName());
        // The pay channel configured on the server is passed on as comPayType.
        assertEquals("XianFeng", first.getStringExtra("comPayType"));
    }

    @Test
    public void aPlanThatCouldNotLoadSaysWhyOnConfirm() throws Exception {
        MainFragmentActivity main = logIn("13800000000", "a123456");
        // The mutual tab is opened while the network is up, and the connection is removed only
        // before the plan is opened.
        tap(main.findViewById(R.id.ll_mutual), 500);
        // 没有网络时打开计划页：查询失败，点确定时说明原因，而不是毫无反应
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(main.findViewById(R.id.ll_hz_plan_car_miss), 0);
        View car = waitForFragment(main, CarMissPlanFragment.class).getView();
        click(car, R.id.cb_agreement_status);
        // Clears earlier toasts so the assertion sees only the one shown on confirm.
        ShadowToast.reset();
        click(car, R.id.tv_ok);
        assertEquals(main.getString(R.string.no_net), toast());
    }

    @Test
    public void feedbackIsKeptAndAShortContactRefused() throws Exception {
        logIn("13800000000", "a123456");
        // Built directly, since no menu entry is driven to reach it.
        Activity feedback = Robolectric.buildActivity(FeedBackActivity.class, new Intent()).setup().get();
        type(feedback, R.id.et_feedback_cotent, "希望增加夜间模式");
        // A four-digit contact is refused as neither a valid QQ number nor a valid WeChat id.
        type(feedback, R.id.et_feedback_qq_weixin, "1234");
        click(feedback.getWindow().getDecorView(), R.id.tv_ok);
        assertEquals("请输入正确的QQ号或微信号", toast());
        // Feedback count before the accepted submit, so the new entry is read at that index.
        int kept = kept("feedbacks").size();

        type(feedback, R.id.et_feedback_qq_weixin, "wx12345");
        click(feedback.getWindow().getDecorView(), R.id.tv_ok);
        assertTrue(finishes(feedback));
        assertEquals("感谢您的反馈", toast());
        JSONObject last = kept("feedbacks").get(kept);
        // 10001 is the userId of the seeded account logged in above.
        assertEquals("10001", last.getString("userId"));
        assertEquals("希望增加夜间模式", last.getString("content"));
        assertEquals("wx12345", last.getString("wx_or_qq_number"));
    }

    @Test
    public void plateLotterySignUpIsKeptAndAnEmptyMobileRefused() throws Exception {
        StartApp.server();
        // Sign-up dates come in through the intent's prepareResponseVo extra instead of a request.
        PlatePrepareResponseVo prepare = new PlatePrepareResponseVo();
        prepare.setRegistration_time("2027-01-01至2027-01-20");
        prepare.setRegist_time("2027-01-01");
        prepare.setActivity_time("2027-01-26 10:00");
        Activity signUp = Robolectric.buildActivity(LifeYaoChePaiBaoMingActivity.class,
                new Intent().putExtra("prepareResponseVo", prepare)).setup().get();
        assertTrue(StartApp.texts(signUp).contains("2027-01-01至2027-01-20"));
        type(signUp, R.id.et_mobile, "");
        click(signUp.getWindow().getDecorView(), R.id.tv_ok);
        assertEquals("请输入手机号码", toast());

        type(signUp, R.id.et_mobile, "13900000018");
        click(signUp.getWindow().getDecorView(), R.id.tv_ok);
        Activity success = StartApp.follow(signUp, 3000);
        assertTrue(success instanceof LifeYaoChePaiBaoMingSuccessActivity);
        assertTrue(StartApp.texts(success).toString(), StartApp.texts(success).contains("活动时间：2027-01-26 10:00"));
        // The newest registration, last in the seed's plateRegistrations list, holds the mobile
        // typed.
        assertEquals("13900000018", kept("plateRegistrations").get(kept("plateRegistrations").size() - 1)
                .getString("registration_mobile"));
    }

    @Test
    public void violationQueryIsAuthorisedAndThenShowsThePayPage() throws Exception {
        logIn("13800000000", "a123456");
        // authState 0 makes the screen show its authorisation cover; agentPayURL is the page
        // loaded once authorised.
        Activity query = Robolectric.buildActivity(LifeQueryFZActivity.class, new Intent().putExtra("authState", "0")
                .putExtra("agentPayURL", "http://cha.weiche.me/bd")).setup().get();
        assertEquals(View.VISIBLE, query.findViewById(R.id.fm_cover_layout).getVisibility());
        // The mobile appears masked, with the middle four digits hidden.
        assertTrue(StartApp.texts(query).contains("138****0000"));
        // 未勾选“我同意授权查询”：手指点“确认授权”不提交
        View submit = query.findViewById(R.id.bt_submit);
        long t = SystemClock.uptimeMillis();
        // Raw down and up touch events, as a finger sends, not performClick; with the box unticked
        // the submit must not go through.
        submit.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        submit.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        StartApp.waitFor(never(), 1500);
        assertEquals(View.VISIBLE, query.findViewById(R.id.fm_cover_layout).getVisibility());
        // illegalAuthorized is a Set of user ids in the seed; the user must not be in it yet.
        assertFalse(((Set<?>) server.store.seed.getJSONObject("life").get("illegalAuthorized")).contains("10001"));
        click(query.getWindow().getDecorView(), R.id.cb_authorize);
        // With the box ticked, submitting authorises the user on the server and hides the cover.
        click(query.getWindow().getDecorView(), R.id.bt_submit);
        StartApp.waitFor(never(), 1500);
        assertEquals(View.INVISIBLE, query.findViewById(R.id.fm_cover_layout).getVisibility());
        assertEquals("http://cha.weiche.me/bd", loaded(query));
        assertTrue(((Set<?>) server.store.seed.getJSONObject("life").get("illegalAuthorized")).contains("10001"));
    }

    @Test
    public void webScreensOpenTheirPages() throws Exception {
        logIn("13800000000", "a123456");
        // Each row: screen class, launch intent, the URL its WebView must load, and a snippet the
        // served page must contain, or null to skip that check. Some URLs end in the seeded user
        // id 10001.
        Object[][] screens = {
                {LifeBoyActivity.class, new Intent(), AppConstants.INDOORSMAN_INDEX_URL + "10001", "宅男险"},
                {LifeOvertimeActivity.class, new Intent(), AppConstants.OVERTIME_INDEX_URL + "10001", "加班险"},
                {LifeCarNumberActivity.class, new Intent(), AppConstants.GRAB_PLATE_INTRODUCE_HTML_URL, "本期摇号时间"},
                {QuestionActivity.class, new Intent(), AppConstants.COMMON_PROBLEMS_URL, "常见问题"},
                {CommandPackageRuleActivity.class, new Intent(), AppConstants.PASS_RED_PACKAGE_HTML_URL, "口令红包规则"},
                {LannetoInnActivity.class, new Intent(), AppConstants.INN_HTML_URL, "您已是财客栈会员"},
                {HtmlPartnerActivity.class, new Intent().putExtra("url", "http://cha.weiche.me/bd").putExtra("title", "违章查询"),
                        "http://cha.weiche.me/bd", null},
                {Top50PersonActivity.class, new Intent().putExtra("recordListURL", "https://www.portal.example/cg_android/html/lendRecord.html"),
                        "https://www.portal.example/cg_android/html/lendRecord.html", "138****0000</td><td>稳盈3月期</td><td>10000.00元"}};
        for (Object[] screen : screens) {
            // asSubclass checks the Class is an Activity type before building it.
            Activity a = Robolectric.buildActivity(((Class<?>) screen[0]).asSubclass(Activity.class), (Intent) screen[1]).setup().get();
            assertEquals(screen[2], loaded(a));
            if (screen[3] != null) {
                // page fetches the URL and returns its body.
                assertTrue(screen[2] + "", page((String) screen[2]).contains((String) screen[3]));
            }
        }
        assertTrue(page(AppConstants.HELP_PLAN_CAR_AGREEMENT_URL).contains("需缴纳互助金10.00元"));
    }

    @Test
    public void otherDeclaredScreensShowTheirContent() throws Exception {
        logIn("13800000000", "a123456");
        Activity law = Robolectric.buildActivity(LawAnnounceActivity.class, new Intent()).setup().get();
        assertTrue(((TextView) law.findViewById(R.id.tv_mall_law)).getText().toString().startsWith("法律声明"));
        Activity name = Robolectric.buildActivity(NameAuthenticationSuccessActivity.class, new Intent()).setup().get();
        assertTrue(StartApp.texts(name).contains("实名认证信息"));

        // 富友实名认证页：页面通过 window.android.goBankOpenRes 报告结果，刷新账户后关闭
        Activity fuyou = Robolectric.buildActivity(FuyouActivity.class, new Intent().putExtra("title", "实名认证")
                .putExtra("html", "<html><body>实名认证</body></html>")).setup().get();
        // The object the screen registered as the JavaScript interface named "android".
        Object bridge = shadowOf((WebView) fuyou.findViewById(R.id.pb_web_view1)).getJavascriptInterface("android");
        // Looked up by name because the bridge is only known here as Object; setAccessible lets
        // invoke reach it even if its class isn't public.
        java.lang.reflect.Method goBankOpenRes = bridge.getClass().getMethod("goBankOpenRes", String.class);
        goBankOpenRes.setAccessible(true);
        // A true resultcode makes the screen refresh the account, close itself, and show 认证成功.
        goBankOpenRes.invoke(bridge, "{\"resultcode\":\"true\"}");
        assertTrue(finishes(fuyou));
        assertEquals("认证成功", toast());
    }

    // ---------------------------------------------------------------- driving the screens

    /** 新用户：登录密码 a123456，交易密码 123456，存管已开通，可用余额 50000.00；回答用户ID */
    private String userWithBalance(String mobile) {
        // Store.addUser creates the user; the login password is stored as its MD5.
        JSONObject user = server.store.addUser(mobile, Md5Utils.md5("a123456"), null, "");
        user.put("avaliableAmount", "50000.00");
        // Both custody flags set to "1" and a pay password set, so payment dialogs accept 123456.
        user.put("atcStatus", "1");
        user.put("bank_atc_status", "1");
        user.put("isPayPwd", "true");
        user.put("payPassword", Md5Utils.md5("123456"));
        // The userId assigned by the Store, used to read balances and memberships.
        return user.getString("userId");
    }

    private MainFragmentActivity logIn(String mobile, String password) throws Exception {
        MainFragmentActivity main = StartApp.logIn(mobile, password);
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(0).performClick();
        StartApp.waitFor(never(), 500);
        return main;
    }

    /** 首页点“互助”，再点计划的一行；回答计划页的视图 */
    private View openPlan(final MainFragmentActivity main, int row, final Class<? extends Fragment> cls) throws Exception {
        // Opens the mutual tab with a 500 ms pause, then taps the plan row.
        tap(main.findViewById(R.id.ll_mutual), 500);
        tap(main.findViewById(row), 0);
        final View plan = waitForFragment(main, cls).getView();
        // Waits until the fee text is filled in, meaning the plan data has loaded.
        assertTrue(StartApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) plan.findViewById(R.id.tv_submit_money)).length() > 0;
            }
        }, 3000));
        return plan;
    }

    private Fragment waitForFragment(final Activity main, final Class<? extends Fragment> cls) throws Exception {
        // A one-slot array because the anonymous Callable can only capture final locals but has to
        // hand back what it found.
        final Fragment[] found = new Fragment[1];
        assertTrue(StartApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                found[0] = find(((MainFragmentActivity) main).getSupportFragmentManager(), cls);
                // The fragment counts as ready only once its view exists.
                return found[0] != null && found[0].getView() != null;
            }
        }, 3000));
        return found[0];
    }

    private static Fragment find(FragmentManager fm, Class<? extends Fragment> cls) {
        // Checks each fragment and then searches its child manager, depth-first; null slots in the
        // list are skipped.
        for (Fragment f : fm.getFragments()) {
            if (f == null) {
                continue;
            }
            if (cls.isInstance(f)) {
                return f;
            }
            Fragment inner = find(f.getChildFragmentManager(), cls);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private BigDecimal balance(String userId) {
        // Reads the current balance from the Store each time, so it reflects charges made since
        // the last read.
        return new BigDecimal(server.store.userById(userId).getString("avaliableAmount"));
    }

    @SuppressWarnings("unchecked")
    private List<JSONObject> kept(String key) {
        return (List<JSONObject>) server.store.seed.getJSONObject("life").get(key);
    }

    private int joined(String userId, String helpType) {
        int n = 0;
        // Counts the user's membership records of one plan type; 0 means the user never joined.
        for (JSONObject m : server.store.ofUser(kept("members"), userId)) {
            n += helpType.equals(m.getString("helpType")) ? 1 : 0;
        }
        return n;
    }

    /**
     * Depth-first search for a TextView whose whole text equals text.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static String loaded(Activity activity) {
        // URL last handed to the pb_web_view WebView, as Robolectric's shadow records it.
        return shadowOf((WebView) activity.findViewById(R.id.pb_web_view)).getLastLoadedUrl();
    }

    private static String hint(Dialog pay) {
        // The status line in the payment dialog where errors such as a wrong password appear.
        return ((TextView) pay.findViewById(R.id.tv_pay_dialog_status_hint)).getText().toString();
    }

    private static void click(View root, int id) throws Exception {
        // Clicks a view found under root and pauses 300 ms.
        tap(root.findViewById(id), 300);
    }

    private static void tap(View view, long settle) throws Exception {
        assertNotNull(view);
        view.performClick();
        // Pauses at least 100 ms even when settle is 0, so every tap gets a moment to take effect.
        StartApp.waitFor(never(), Math.max(settle, 100));
    }

    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Toasts with the app's custom layout keep their text in tv_content; the rest fall back to
        // the shadow's plain toast text.
        if (toast != null && toast.getView() != null) {
            View content = toast.getView().findViewById(R.id.tv_content);
            if (content instanceof TextView) {
                return ((TextView) content).getText().toString();
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }
}

/*
 * Robolectric tests that launch the app, log in through its login screen and drive the account tab
 * against a local Server from StartApp whose store holds the data for user 10001. Every test opens
 * the tab through openAccountTab, which sets main; the helpers below open screens by clicking,
 * poll Callables through StartApp.waitFor, and read texts, list rows and WebView URLs. Tests that
 * change the store either add new users or, like the recharge check, undo their change in a
 * finally block so later tests see the seeded balances.
 */
package com.lanneto.ck;

import static com.lanneto.ck.StartApp.click;
import static com.lanneto.ck.StartApp.never;
import static com.lanneto.ck.StartApp.page;
import static com.lanneto.ck.StartApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.lanneto.ck.activity.AboutCenterActivity;
import com.lanneto.ck.activity.AboutVersionActivity;
import com.lanneto.ck.activity.AccountAssertDesActivity;
import com.lanneto.ck.activity.HelpCenterActivity;
import com.lanneto.ck.activity.InvestProtocolActivity;
import com.lanneto.ck.activity.InviteFriendHtmlActivity;
import com.lanneto.ck.activity.InviteFriendListHtmlActivity;
import com.lanneto.ck.activity.MyFinaceBackPlanActivity;
import com.lanneto.ck.activity.MyFinanceActivity;
import com.lanneto.ck.activity.MyTransactionDetailActivity;
import com.lanneto.ck.activity.RepaymentRecordActivity;
import com.lanneto.ck.activity.SettingActivity;
import com.lanneto.ck.fragmentation.activity.MainFragmentActivity;
import com.lanneto.ck.server.Server;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.Md5Utils;
import com.lanneto.ck.view.PullToRefreshView;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** “我的”页：资产总览、我的理财（还款计划、合同）、还款概况、交易明细、四个入口和邀请好友，都从应用的启动界面走起 */
@RunWith(RobolectricTestRunner.class)
public class AccountTabTest {
    /**
     * Replaced before each test; its store is read and changed directly to set up or alter data.
     */
    private Server server;
    /**
     * Main activity set by openAccountTab and read by the tests after it.
     */
    private MainFragmentActivity main;

    @Before
    public void startServer() throws Exception {
        // Runs before each test, so the server is ready before the app is launched.
        server = StartApp.server();
    }

    @Test
    public void overviewTotalsComeFromTheStoreAndRefreshAfterARecharge() throws Exception {
        openAccountTab("13800000000", "a123456");
        assertEquals("50000.00", text(main, R.id.fa_available_balance));
        assertEquals("1000.00", text(main, R.id.nonFixedAmount));
        assertEquals("张三", text(main, R.id.realName));
        // 总资产 = 可用余额 + 活期宝 + 待收本息（种子里回款中的投资）；累计收益是已回款的利息
        BigDecimal collect = new BigDecimal(text(main, R.id.fa_total_money)).subtract(new BigDecimal("51000.00"));
        // Only a lower bound on the seeded collect amount is checked.
        assertTrue(collect.compareTo(new BigDecimal("10250.00")) > 0);
        assertTrue(new BigDecimal(text(main, R.id.summaryInvesting)).signum() > 0);

        // 充值到账后，充值页发出的消息让账户页重新读取（之后把钱退回，其他测试看到的仍是种子数据的余额）
        server.store.moveBalance(server.store.userById("10001"), new BigDecimal("100"), "recharge", "充值");
        try {
            RxBus.get().post("Finish_From_Recharge_Success", Boolean.TRUE);
            // The refresh is asynchronous, so the test polls up to 3000ms for the new balance,
            // then expects 51100.00 plus the same collect amount as total.
            assertTrue(StartApp.waitFor(shows(main, R.id.fa_available_balance, "50100.00"), 3000));
            assertEquals(new BigDecimal("51100.00").add(collect).toPlainString(), text(main, R.id.fa_total_money));
        } finally {
            // Runs even if an assertion fails, so the 100 goes back in every case.
            server.store.moveBalance(server.store.userById("10001"), new BigDecimal("-100"), "withdraw", "提现");
        }

        // Settings masks the mobile and ID number; the ID check fixes only the leading 110 and
        // trailing 1234 around the stars.
        Activity setting = open(main, R.id.iv_set);
        assertTrue(setting instanceof SettingActivity);
        assertEquals("张三", text(setting, R.id.tv_userid));
        assertEquals("138****0000", text(setting, R.id.tv_user_mobile));
        assertTrue(text(setting, R.id.tv_identity_card).matches("110\\*+1234"));
    }

    @Test
    public void assetsAboutHelpAndVersionRowsOpenTheirScreens() throws Exception {
        openAccountTab("13800000000", "a123456");
        Activity assets = open(main, R.id.ll_total_money_tag);
        assertTrue(assets instanceof AccountAssertDesActivity);
        String des = text(assets, R.id.tv_assert_des);
        // The assets screen repeats each figure with its label; the collect figure is recomputed
        // the same way as in the first test.
        assertTrue(des, des.contains("总资产(元)：" + text(main, R.id.fa_total_money)) && des.contains("可用余额(元)：50000.00")
                && des.contains("活期宝(元)：1000.00") && des.contains("待收本息(元)：" + new BigDecimal(text(main, R.id.fa_total_money)).subtract(new BigDecimal("51000.00")))
                && des.contains("累计收益(元)：" + text(main, R.id.summaryInvesting)));

        Activity about = open(main, R.id.ll_about);
        assertTrue(about instanceof AboutCenterActivity);
        // About and help each load a fixed URL into the WebView; the page text for that URL is
        // checked for its heading.
        assertEquals(AppConstants.ABOUT_HTML_URL, lastUrl(about));
        assertTrue(page(lastUrl(about)).contains("关于我们"));
        Activity help = open(main, R.id.ll_help_center);
        assertTrue(help instanceof HelpCenterActivity);
        assertEquals(AppConstants.UNDERSTANDING_HTML_URL, lastUrl(help));
        assertTrue(page(lastUrl(help)).contains("帮助中心"));
        Activity version = open(main, R.id.ll_version);
        assertTrue(version instanceof AboutVersionActivity);
        assertTrue(text(version, R.id.tv_version).contains("已是最新版本"));
    }

    @Test
    public void myInvestmentsListThePlanAndTheContracts() throws Exception {
        openAccountTab("13800000000", "a123456");
        MyFinanceActivity finance = (MyFinanceActivity) open(main, R.id.ll_my_finace);
        // 打开时在“回款中”页
        ListView returning = list(finance, 1);
        // Rows come from a network call, so the test waits for at least 2 and then requires
        // exactly 2.
        assertTrue(StartApp.waitFor(rows(returning, 2), 3000));
        assertEquals(2, returning.getAdapter().getCount());
        // row scrolls the list until it finds a row whose product name begins with this name and "
        // |".
        View row = row(finance, returning, "稳盈12月期(2606期)");
        assertEquals("20000.00", ((TextView) row.findViewById(R.id.investment_money)).getText().toString());

        // The row's plan button opens the repayment plan, expected with 12 rows including a paid
        // interest entry.
        Activity plan = StartApp.follow(click(finance, row.findViewById(R.id.tv_back_plan)), 3000);
        assertTrue(plan instanceof MyFinaceBackPlanActivity);
        ListView planList = (ListView) plan.findViewById(R.id.listview);
        assertTrue(StartApp.waitFor(rows(planList, 12), 3000));
        List<String> planTexts = StartApp.texts(plan);
        assertTrue(planTexts.toString(), planTexts.containsAll(java.util.Arrays.asList("2026-07-11", "160.00", "收利息", "已回款")));
        assertEquals(12, planList.getAdapter().getCount());

        // 回款中的投资有 PDF 合同：下载后交给 PDF 阅读器
        Activity pdf = StartApp.follow(click(finance, row.findViewById(R.id.tv_pro)), 3000);
        assertTrue(pdf instanceof InvestProtocolActivity);
        // The contract is expected in the cache directory as 507.pdf; the test waits until the
        // file is non-empty.
        final File file = new File(pdf.getCacheDir(), "507.pdf");
        assertTrue(StartApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return file.length() > 0;
            }
        }, 3000));
        // ISO-8859-1 maps every byte to one char, so the raw PDF bytes can be searched for plain
        // text.
        assertTrue(new String(java.nio.file.Files.readAllBytes(file.toPath()), "ISO-8859-1").contains("Investment contract No. 507"));
        // Once downloaded the PDF view shows and the WebView stays hidden.
        assertEquals(View.VISIBLE, pdf.findViewById(R.id.pdfView).getVisibility());
        assertEquals(View.GONE, pdf.findViewById(R.id.pb_web_view).getVisibility());

        // 募集中的投资：合同网页
        click(finance, finance.findViewById(R.id.ll_finace));
        // Page 0 holds raising investments, page 1 those being repaid.
        ListView raising = list(finance, 0);
        assertTrue(StartApp.waitFor(rows(raising, 5), 3000));
        Activity web = StartApp.follow(click(finance, row(finance, raising, "新手专享1月期").findViewById(R.id.tv_pro)), 3000);
        // Here the contract is a web page, so the WebView is visible instead.
        assertEquals(View.VISIBLE, web.findViewById(R.id.pb_web_view).getVisibility());
        assertTrue(page(lastUrl(web)).contains("新手专享1月期 投资协议"));
    }

    @Test
    public void collectionsByYearAndMonth() throws Exception {
        openAccountTab("13800000000", "a123456");
        Activity finance = open(main, R.id.ll_my_finace);
        // The title's right button on the investments screen opens the repayment record.
        Activity record = StartApp.follow(click(finance, finance.findViewById(R.id.tv_right)), 3000);
        assertTrue(record instanceof RepaymentRecordActivity);
        // Waiting on never() gives pending loads a fixed 1000ms before the screen is read.
        StartApp.waitFor(never(), 1000);

        click(record, record.findViewById(R.id.tv_query_repay_history));
        Dialog years = ShadowDialog.getLatestDialog();
        RecyclerView yearList = (RecyclerView) years.findViewById(R.id.rv_query_year);
        // The year list sits in a dialog, laid out by hand so its RecyclerView creates child rows
        // to read and click.
        layout(years.getWindow().getDecorView());
        assertEquals("2024", ((TextView) yearList.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        click(record, yearList.getChildAt(0));
        // Choosing 2024 shows that year's total, polled because it loads asynchronously.
        assertTrue(StartApp.waitFor(shows(record, R.id.tv_year_money, "￥31050.00"), 3000));
        assertEquals("2024年定期还款共", text(record, R.id.tv_year_money_title));

        ExpandableListView months = (ExpandableListView) record.findViewById(R.id.expand_list_view_repay_record);
        // Seven month groups for 2024; group 4 is selected to bring June into view, then visible
        // children are searched for its header.
        assertEquals(7, months.getExpandableListAdapter().getGroupCount());
        months.setSelectedGroup(4);
        StartApp.texts(record);
        int june = 0;
        while (!"06月".equals(((TextView) months.getChildAt(june).findViewById(R.id.tv_month)).getText().toString())) {
            june++;
        }
        // The flat position is the first visible position plus the child offset found, so the June
        // header is clicked and expands.
        months.performItemClick(months.getChildAt(june), months.getFirstVisiblePosition() + june, 4);
        StartApp.waitFor(never(), 1000);
        List<String> texts = StartApp.texts(record);
        // June holds one pending and one paid collection.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("2024-06-04", "83.33", "待回款", "2024-06-06", "133.33", "已回款")));
    }

    @Test
    public void fundsFlowListsTheMovementsAndTheFilterNarrowsIt() throws Exception {
        openAccountTab("13800000000", "a123456");
        Activity flow = open(main, R.id.ll_my_detail);
        assertTrue(flow instanceof MyTransactionDetailActivity);
        StartApp.waitFor(never(), 1000);
        List<String> texts = StartApp.texts(flow);
        // The unfiltered flow mixes incoming cashback rows with outgoing investment rows.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("2026-12-10", "红包返现", "+10.00", "09:25", "新手专享1月期", "-5000.00")));

        // The right icon opens the category grid; each cell's name is compared to find the
        // recharge entry.
        click(flow, flow.findViewById(R.id.iv_right));
        StartApp.waitFor(never(), 1000);
        AdapterView<?> categories = (AdapterView<?>) flow.findViewById(R.id.gv_seleted_content);
        StartApp.texts(flow);
        int recharge = -1;
        for (int i = 0; i < categories.getAdapter().getCount(); i++) {
            if ("充值".equals(((TextView) categories.getChildAt(i).findViewById(R.id.tv_name)).getText().toString())) {
                recharge = i;
            }
        }
        // Picking recharge keeps only recharge amounts, so cashback and withdrawal rows must
        // disappear.
        categories.performItemClick(categories.getChildAt(recharge), recharge, recharge);
        StartApp.waitFor(never(), 1000);
        texts = StartApp.texts(flow);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("+2000.00", "+60000.00")));
        assertFalse(texts.toString(), texts.contains("红包返现") || texts.contains("提现"));
    }

    @Test
    public void invitationPagesComeFromTheStandIn() throws Exception {
        // A new user added with 10001 as third argument, so the invite page for 10001 reports one
        // invited friend.
        server.store.addUser("13900000021", Md5Utils.md5("h123456"), "10001", "");
        openAccountTab("13800000000", "a123456");
        Activity invite = open(main, R.id.ll_invite_friends);
        assertTrue(invite instanceof InviteFriendHtmlActivity);
        // The invite URL is the base URL with the user id appended, and the page shows the code
        // built from that id.
        assertEquals(AppConstants.INVITE_CODE_GET_URL + "10001", lastUrl(invite));
        String page = page(lastUrl(invite));
        assertTrue(page, page.contains("CK10001") && page.contains("已邀请好友：1人"));

        Activity list = StartApp.follow(click(invite, invite.findViewById(R.id.tv_my_invite_list)), 3000);
        assertTrue(list instanceof InviteFriendListHtmlActivity);
        assertEquals(AppConstants.ACTIVITY_INCOME_LIST_GET_URL + "10001", lastUrl(list));
        // The list shows the new user's mobile masked.
        assertTrue(page(lastUrl(list)).contains("139****0021"));
    }

    @Test
    public void aUserWithoutInvestmentsSeesEmptyLists() throws Exception {
        // A new user with null third argument and no investments.
        server.store.addUser("13900000022", Md5Utils.md5("k123456"), null, "");
        openAccountTab("13900000022", "k123456");
        assertEquals("0.00", text(main, R.id.fa_total_money));
        assertEquals("0.00", text(main, R.id.summaryInvesting));

        MyFinanceActivity finance = (MyFinanceActivity) open(main, R.id.ll_my_finace);
        StartApp.waitFor(never(), 1000);
        // The empty-state view sits two parents above each list; both investment pages and the
        // funds flow must show it.
        assertEquals(View.VISIBLE, ((View) list(finance, 1).getParent().getParent()).findViewById(R.id.ll_empty).getVisibility());
        click(finance, finance.findViewById(R.id.ll_finace));
        StartApp.waitFor(never(), 1000);
        assertEquals(View.VISIBLE, ((View) list(finance, 0).getParent().getParent()).findViewById(R.id.ll_empty).getVisibility());

        Activity flow = open(main, R.id.ll_my_detail);
        StartApp.waitFor(never(), 1000);
        assertEquals(View.VISIBLE, flow.findViewById(R.id.ll_empty).getVisibility());
    }

    @Test
    public void pullingUpLoadsTheNextPage() throws Exception {
        openAccountTab("13800000000", "a123456");
        MyFinanceActivity finance = (MyFinanceActivity) open(main, R.id.ll_my_finace);
        click(finance, finance.findViewById(R.id.ll_finace));
        ListView raising = list(finance, 0);
        assertTrue(StartApp.waitFor(rows(raising, 5), 3000));
        // Pulling up past the last raising row loads a sixth, a further product.
        pullUp(finance, raising);
        assertTrue(StartApp.waitFor(rows(raising, 6), 3000));
        assertEquals(6, raising.getAdapter().getCount());
        assertNotNull(row(finance, raising, "稳盈3月期"));

        Activity flow = open(main, R.id.ll_my_detail);
        StartApp.waitFor(never(), 1000);
        // The 60000 recharge is not on the first page of the flow; after pulling up and scrolling
        // to the end it appears.
        assertFalse(StartApp.texts(flow).contains("+60000.00"));
        pullUp(flow, (ListView) flow.findViewById(R.id.listview));
        StartApp.waitFor(never(), 1000);
        ListView flowList = (ListView) flow.findViewById(R.id.listview);
        flowList.setSelection(flowList.getAdapter().getCount() - 1);
        assertTrue(StartApp.texts(flow).toString(), StartApp.texts(flow).contains("+60000.00"));
    }

    // ---------------------------------------------------------------- driving the screens

    /** 登录后点“我的”，等账户中心的回答显示出来 */
    private void openAccountTab(String mobile, String password) throws Exception {
        // Launches the app and taps the third bottom tab, which opens login while signed out.
        main = (MainFragmentActivity) StartApp.launch();
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        // follow waits up to 3000ms for the login screen the tab opened.
        Activity login = StartApp.follow(main, 3000);
        ((EditText) login.findViewById(R.id.et_login_name)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText(password);
        click(login, login.findViewById(R.id.tv_ok));
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        // Done once the balance text is non-empty, so tests begin with data loaded.
        assertTrue(StartApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(main, R.id.fa_available_balance).length() > 0;
            }
        }, 3000));
    }

    private static Activity open(Activity from, int id) throws Exception {
        // Clicks the view with this id and returns the screen it opens, waiting up to 3000ms.
        return StartApp.follow(click(from, from.findViewById(id)), 3000);
    }

    /** 我的理财第 page 页的列表 */
    private static ListView list(MyFinanceActivity finance, int page) {
        ViewPager pager = finance.viewPager;
        // Takes the page fragment from the pager adapter; its view must already exist, since
        // getView is null before the fragment creates it.
        return (ListView) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.listview);
    }

    /** 列表里显示该产品名的一行 */
    private static View row(Activity activity, ListView list, String product) {
        // Each row is selected in turn so the list builds its views; only children currently on
        // screen are searched.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            list.setSelection(i);
            StartApp.texts(activity);
            for (int c = 0; c < list.getChildCount(); c++) {
                TextView name = (TextView) list.getChildAt(c).findViewById(R.id.dp_product_name);
                // Names display as product then " |", so matching the separator keeps a short name
                // from matching a longer one.
                if (name != null && name.getText().toString().startsWith(product + " |")) {
                    return list.getChildAt(c);
                }
            }
        }
        // null when no row matches.
        return null;
    }

    /** 滑到列表底部再上拉，松手加载下一页 */
    private static void pullUp(Activity activity, ListView list) throws Exception {
        // Moves to the last row first, since the pull starts from the bottom of the list.
        list.setSelection(list.getAdapter().getCount() - 1);
        StartApp.texts(activity);
        PullToRefreshView pull = (PullToRefreshView) list.getParent();
        long t = SystemClock.uptimeMillis();
        int x = pull.getWidth() / 2;
        // Five events 20ms apart from y 600 to 100: a down, three moves and an up, making a 500px
        // upward drag.
        int[] ys = {600, 500, 400, 200, 100};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, action, x, ys[i], 0);
            pull.dispatchTouchEvent(e);
            e.recycle();
        }
        // Gives the load 300ms to start before returning.
        StartApp.waitFor(never(), 300);
    }

    private static Callable<Boolean> rows(final ListView list, final int count) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // True at count rows or more; the adapter may still be null while the screen
                // loads.
                return list.getAdapter() != null && list.getAdapter().getCount() >= count;
            }
        };
    }

    private static Callable<Boolean> shows(final Activity activity, final int id, final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // True once the view shows exactly this text.
                return text.equals(text(activity, id));
            }
        };
    }

    private static String lastUrl(Activity activity) {
        // Reads the last URL loaded into the WebView with id pb_web_view, the id every screen
        // checked here uses.
        return shadowOf((WebView) activity.findViewById(R.id.pb_web_view)).getLastLoadedUrl();
    }

    private static void layout(View decor) {
        int w = decor.getResources().getDisplayMetrics().widthPixels;
        int h = decor.getResources().getDisplayMetrics().heightPixels;
        // Measures at screen width and at most screen height, then lays out at the measured height
        // so the dialog's children exist.
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
        decor.layout(0, 0, w, decor.getMeasuredHeight());
    }
}

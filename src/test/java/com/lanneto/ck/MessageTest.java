/*
 * Drives the app through Robolectric from its launch screen to check the message centre, web pages
 * and the calls they make into the app, JPush notifications, and the version update with its
 * download. Each test gets its screens from the StartApp helpers: launch, logIn and follow, which
 * hands back the activity that the given screen started. It reads the data the screens should show
 * from the StartApp server store. Tests that change the store put the old values back in a finally
 * block. The started field records the main screen from the latest openLogin or logIn, so the
 * gesture test can take a context from it.
 */
package com.lanneto.ck;

import static com.lanneto.ck.StartApp.click;
import static com.lanneto.ck.StartApp.never;
import static com.lanneto.ck.StartApp.page;
import static com.lanneto.ck.StartApp.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanneto.ck.activity.AnimationGuideActivity;
import com.lanneto.ck.activity.HtmlNewActivity;
import com.lanneto.ck.activity.MessageActivity;
import com.lanneto.ck.activity.MessageDetailActivity;
import com.lanneto.ck.activity.TransparentDialogActivity;
import com.lanneto.ck.activity.VerifyGestureActivity;
import com.lanneto.ck.activity.WelcomeActivity;
import com.lanneto.ck.fragmentation.activity.MainFragmentActivity;
import com.lanneto.ck.module.login.LoginActivity;
import com.lanneto.ck.server.Server;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.AppInfoHelper;
import com.lanneto.ck.utils.LockManager;
import com.lanneto.ck.utils.SharedPrefUtils;
import com.lanneto.ck.view.LockPatternView;
import com.lanneto.ck.view.ProgressWebView;

import cn.jpush.android.api.JPushInterface;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** 消息中心、网页和网页对应用的调用、推送消息、版本更新和下载，都从应用的启动界面走起 */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    /** 最近一次启动到达的主界面 */
    private static MainFragmentActivity started;

    @Test
    public void noticesPageToTheEndAndOneOpens() throws Exception {
        // The server store is read for the expected titles, and the user is logged in before
        // launch so the bell shows the unread state.
        Server server = StartApp.server();
        logIn();
        MainFragmentActivity main = (MainFragmentActivity) StartApp.launch();
        // 有未读公告：铃铛带红点
        assertEquals(R.drawable.remind_1, shadowOf(((ImageView) main.findViewById(R.id.iv_message)).getDrawable()).getCreatedFromResId());

        final MessageActivity messages = (MessageActivity) StartApp.follow(click(main, R.id.iv_message), 3000);
        final ListView list = (ListView) messages.findViewById(R.id.listview);
        // The first page holds 5 rows with the newest first: row 0 is store entry 6. Pulling up
        // loads the rest, so row 6 becomes entry 0. Pulling down refreshes back to the first 5
        // rows.
        assertTrue(rows(list, 5));
        assertEquals(server.store.notices.get(6).getString("title"), texts(list).get(0));
        pull(messages, -600);
        assertTrue(rows(list, 7));
        assertEquals(server.store.notices.get(0).getString("title"), texts(list).get(6));
        pull(messages, 600);
        assertTrue(rows(list, 5));

        // Row 1 holds store entry 5. Its detail URL ends in 6, and the loaded page must carry that
        // entry's abstract.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Activity detail = StartApp.follow(messages, 3000);
        assertTrue(detail instanceof MessageDetailActivity);
        String url = shadowOf((ProgressWebView) detail.findViewById(R.id.pb_web_view_notice)).getLastLoadedUrl();
        assertEquals(AppConstants.NOTICE_DETAIL_URL + "6", url);
        assertTrue(page(url).contains(server.store.notices.get(5).getString("noticeAbstract")));
    }

    @Test
    public void emptyNoticeListShowsTheEmptyView() throws Exception {
        Server server = StartApp.server();
        // A copy of the notices is kept and added back in finally, so the store ends with the same
        // notices even when the wait times out.
        List<JSONObject> kept = new ArrayList<JSONObject>(server.store.notices);
        server.store.notices.clear();
        try {
            Activity messages = StartApp.follow(click(logIn(), R.id.iv_message), 3000);
            final View empty = messages.findViewById(R.id.ll_empty);
            assertTrue(StartApp.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return empty.getVisibility() == View.VISIBLE;
                }
            }, 3000));
        } finally {
            server.store.notices.addAll(kept);
        }
    }

    @Test
    public void webPagesOpenWithTheAppsQueryAndCallTheApp() throws Exception {
        Server server = StartApp.server();
        MainFragmentActivity main = (MainFragmentActivity) StartApp.launch();
        // 理财列表的页脚“投资记录”
        ListView products = (ListView) main.findViewById(R.id.listview_finace);
        // The "investment record" footer is the adapter's last position. It is clicked without a
        // row view, and the click must still open the record page.
        products.performItemClick(null, products.getCount() - 1, 0);
        Activity record = StartApp.follow(main, 3000);
        assertTrue(record instanceof HtmlNewActivity);
        // Expected suffix on app-opened pages: the app version tag, this device's IMEI, and a
        // userId left empty because this test never logs in.
        String query = "?app=androidV6.1.0&IMEI=" + AppInfoHelper.getInstance().getImei(main) + "&userId=";
        String url = shadowOf((WebView) record.findViewById(R.id.pb_web_view)).getLastLoadedUrl();
        assertEquals(server.store.app.getString("lendRecordLastURL") + query, url);
        assertTrue(page(url).contains(server.store.investments.get(0).getString("dp_product_name")));
        record.finish();

        // 广告：只有 pushType "1" 的打开活动页；逐个点，直到打开一个
        ViewGroup poster = (ViewGroup) main.findViewById(R.id.viewPager);
        // Banners are clicked in order until one queues a started activity. Only the first banner
        // with pushType "1" opens a page, and the loop stops there.
        for (int i = 0; i < poster.getChildCount() && shadowOf(main).peekNextStartedActivity() == null; i++) {
            poster.getChildAt(i).performClick();
        }
        final Activity page = StartApp.follow(main, 3000);
        assertTrue(page instanceof HtmlNewActivity);
        WebView web = (WebView) page.findViewById(R.id.pb_web_view);
        url = shadowOf(web).getLastLoadedUrl();
        assertEquals(server.store.bannersAt("home").getJSONObject(0).getString("pushLink") + query, url);
        // The page's href values are collected in document order. Index 0 must open login, index 1
        // must give the not-installed toast, and index 2 must finish the page.
        Matcher link = Pattern.compile("href='([^']*)'").matcher(page(url));
        List<String> links = new ArrayList<String>();
        while (link.find()) {
            links.add(link.group(1));
        }
        WebViewClient client = shadowOf(web).getWebViewClient();
        // shouldOverrideUrlLoading returns true for each link here, meaning the page client
        // handles the link itself instead of loading it.
        assertTrue(client.shouldOverrideUrlLoading(web, links.get(1)));
        assertEquals("您尚未安装微信,请安装微信客户端", toast());
        assertTrue(client.shouldOverrideUrlLoading(web, links.get(0)));
        Activity login = StartApp.follow(page, 3000);
        assertTrue(login instanceof LoginActivity);
        assertTrue(client.shouldOverrideUrlLoading(web, links.get(2)));
        assertTrue(page.isFinishing());

        // 注册协议：isParam 已设，不加应用的参数
        Activity protocol = StartApp.follow(click(StartApp.follow(click(login, R.id.tv_register), 3000), R.id.tv_protocol), 3000);
        url = shadowOf((WebView) protocol.findViewById(R.id.pb_web_view)).getLastLoadedUrl();
        assertEquals(AppConstants.PROTOCOL_HTML_URL, url);
        assertTrue(page(url).contains("注册协议"));
    }

    @Test
    public void withoutNetworkAPageCallIsRefused() throws Exception {
        // Opens the protocol page without logging in, then removes the active network before the
        // page makes a call.
        Activity page = StartApp.follow(click(StartApp.follow(click(openLogin(), R.id.tv_register), 3000), R.id.tv_protocol), 3000);
        WebView web = (WebView) page.findViewById(R.id.pb_web_view);
        ConnectivityManager cm = (ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // With no active network the client still consumes INDEX_URL, but it only shows the no_net
        // toast and leaves the page open.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, ProgressWebView.INDEX_URL));
        assertEquals(page.getString(R.string.no_net), toast());
        assertFalse(page.isFinishing());
    }

    @Test
    public void pushOpenedWhileTheAppRunsAndAfterItClosed() throws Exception {
        Activity main = StartApp.launch();
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Sending notification 7's content intent while the main screen runs should open the
        // transparent dialog screen. Pressing OK must finish it and cancel notification 7.
        JPushInterface.deliverNotification(app, 7, "蓝拓", "您出借的稳盈3月期已到期").contentIntent.send();
        Activity shown = StartApp.follow(main, 3000);
        assertTrue(shown instanceof TransparentDialogActivity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您出借的稳盈3月期已到期", ((TextView) dialog.findViewById(R.id.content_text_view)).getText().toString());
        dialog.findViewById(R.id.dialog_ok).performClick();
        assertTrue(shown.isFinishing());
        assertNull(shadowOf(notifications).getNotification(7));

        // 应用已退出：从启动页重新打开，主界面显示这条消息
        AppApplication.getInstance().finishAllActivity();
        // After every activity is finished, notification 8 must start WelcomeActivity. The 300 ms
        // wait lets that start be queued before it is read.
        JPushInterface.deliverNotification(app, 8, "蓝拓", "新手专享产品今日上线").contentIntent.send();
        StartApp.waitFor(never(), 300);
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), start.getComponent().getClassName());
        // The welcome screen is built from the queued intent so its extras carry the message.
        // Follow is repeated until it hands back the same screen, and the chain must end on the
        // dialog screen.
        shown = Robolectric.buildActivity(WelcomeActivity.class, start).setup().get();
        for (Activity next = StartApp.follow(shown, 3000); next != shown; next = StartApp.follow(shown, 3000)) {
            shown = next;
        }
        assertTrue(shown instanceof TransparentDialogActivity);
        assertEquals("新手专享产品今日上线", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_text_view)).getText().toString());
    }

    @Test
    public void pushOpenedOverTheGestureLockShowsAfterUnlocking() throws Exception {
        logIn();
        // Cells are {row, column}: the top row from left to right, then row 1, column 2. They are
        // saved as the lock pattern so the next launch stops at the verify screen.
        int[][] cells = {{0, 0}, {0, 1}, {0, 2}, {1, 2}};
        List<LockPatternView.PatternCell> pattern = new ArrayList<LockPatternView.PatternCell>();
        for (int[] cell : cells) {
            pattern.add(LockPatternView.PatternCell.of(cell[0], cell[1]));
        }
        LockManager.getInstance(started).saveLockPattern(pattern);
        Activity verify = StartApp.launch();
        assertTrue(verify instanceof VerifyGestureActivity);
        // While the lock screen is up, the push must start nothing. Its dialog is expected only
        // after the pattern is drawn.
        JPushInterface.deliverNotification(verify, 9, "蓝拓", "账户安全提醒").contentIntent.send();
        StartApp.waitFor(never(), 300);
        assertNull(shadowOf(verify).peekNextStartedActivity());

        // 画出手势密码
        LockPatternView lock = (LockPatternView) verify.findViewById(R.id.lpv_lock);
        // StartApp.texts runs before the view sizes are read, the same order pull uses before it
        // reads getHeight.
        StartApp.texts(verify);
        // The grid is the largest square inside the padding, centred in the view. x0 and y0 are
        // the centre of cell (0,0), and each step adds side/3. For example, 600×800 with no
        // padding gives side 600, x0 100, y0 200, and cell (1,2) at (500, 400).
        float side = Math.min(lock.getWidth() - lock.getPaddingLeft() - lock.getPaddingRight(),
                lock.getHeight() - lock.getPaddingTop() - lock.getPaddingBottom());
        float x0 = lock.getPaddingLeft() + (lock.getWidth() - lock.getPaddingLeft() - lock.getPaddingRight() - side) / 2 + side / 6;
        float y0 = lock.getPaddingTop() + (lock.getHeight() - lock.getPaddingTop() - lock.getPaddingBottom() - side) / 2 + side / 6;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            lock.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
                    x0 + cells[i][1] * side / 3, y0 + cells[i][0] * side / 3, 0));
        }
        // The finger lifts on the last cell (1,2), so the gesture ends where the final MOVE went.
        lock.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x0 + side / 3 * 2, y0 + side / 3, 0));
        Activity shown = StartApp.follow(verify, 3000);
        assertTrue(shown instanceof TransparentDialogActivity);
        assertEquals("账户安全提醒", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_text_view)).getText().toString());
    }

    @Test
    public void updateOptionalAndForcedEndInTheInstallOfTheDownload() throws Exception {
        // The version and force flag are saved and written back in finally. Later launches then
        // see the store's original update data.
        JSONObject app = StartApp.server().store.app;
        String version = app.getString("version");
        String force = app.getString("is_force");
        try {
            // 6.2.0 is newer than the app's 6.1.0, so the welcome screen offers an optional update
            // with a visible "later" button.
            app.put("version", "6.2.0");
            Activity welcome = StartApp.launch();
            Dialog update = ShadowDialog.getLatestDialog();
            assertEquals(View.VISIBLE, update.findViewById(R.id.tv_later).getVisibility());
            update.findViewById(R.id.tv_update).performClick();
            // 非强制更新：一边下载，一边进入主界面
            assertTrue(assertInstalls("6.2.0").contains(MainFragmentActivity.class.getName()));

            // 强制更新：没有“稍后”，下载完成后应用退出、调起安装
            app.put("version", "6.3.0");
            // With is_force "true" the "later" button is gone. Once the download ends, the welcome
            // screen must be finishing while the installer opens.
            app.put("is_force", "true");
            welcome = StartApp.launch();
            update = ShadowDialog.getLatestDialog();
            assertEquals(View.GONE, update.findViewById(R.id.tv_later).getVisibility());
            update.findViewById(R.id.tv_update).performClick();
            assertInstalls("6.3.0");
            assertTrue(welcome.isFinishing());
        } finally {
            app.put("version", version);
            app.put("is_force", force);
        }
    }

    @Test
    public void laterIsRememberedAndTheVersionRowChecksAgain() throws Exception {
        JSONObject app = StartApp.server().store.app;
        String version = app.getString("version");
        try {
            logIn();
            app.put("version", "6.2.0");
            Activity welcome = StartApp.launch();
            Dialog first = ShadowDialog.getLatestDialog();
            first.findViewById(R.id.tv_later).performClick();
            // Pressing "later" must store "3" under "download" in the default preferences, and the
            // app must still move on to the main screen.
            assertEquals("3", PreferenceManager.getDefaultSharedPreferences(welcome).getString("download", null));
            Activity main = StartApp.follow(welcome, 3000);
            assertTrue(main instanceof MainFragmentActivity);
            ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
            StartApp.waitFor(never(), 1500);
            assertEquals(View.VISIBLE, main.findViewById(R.id.iv_version).getVisibility());
            click(main, R.id.ll_version);
            StartApp.waitFor(never(), 1000);
            Dialog again = ShadowDialog.getLatestDialog();
            // The version row must open a new update dialog, not the one dismissed earlier, and it
            // must still offer "later".
            assertTrue(again != first && again.isShowing());
            assertEquals(View.VISIBLE, again.findViewById(R.id.tv_later).getVisibility());

            // 升级包下载中：版本一栏回答正在下载，不再检查
            again.findViewById(R.id.tv_update).performClick();
            // While the package is downloading, the version row only shows the updat_doing toast.
            // The download must still end in the 6.2.0 install.
            click(main, R.id.ll_version);
            assertEquals(main.getString(R.string.updat_doing), toast());
            assertInstalls("6.2.0");
        } finally {
            app.put("version", version);
        }
    }

    @Test
    public void animationGuideRunsAndHandsOverToTheMainScreen() throws Exception {
        final Activity guide = Robolectric.buildActivity(AnimationGuideActivity.class).setup().get();
        // After 1 s of animation the first icon must be visible. Clicking it must finish the guide
        // within 5 s.
        StartApp.waitFor(never(), 1000);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.img_icon1).getVisibility());
        click(guide, R.id.img_icon1);
        assertTrue(StartApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return guide.isFinishing();
            }
        }, 5000));
        // The guide records 6.1.0 under newIndex3, and its first broadcast has the
        // ACTION_SHOW_MAIN_XSYD action, which the main screen receives.
        assertEquals("6.1.0", SharedPrefUtils.getStringSharePre(guide, "newIndex3", ""));
        assertEquals("ACTION_SHOW_MAIN_XSYD", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
    }

    // ---------------------------------------------------------------- driving the screens

    /** 未登录时点“我的”，进入登录页 */
    static Activity openLogin() throws Exception {
        // Sets started as well, so a later test can use this main screen's context.
        MainFragmentActivity main = started = (MainFragmentActivity) StartApp.launch();
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        Activity login = StartApp.follow(main, 3000);
        assertTrue(login instanceof LoginActivity);
        return login;
    }

    /** 用种子用户登录 */
    static MainFragmentActivity logIn() throws Exception {
        // Logs in as the seed user and keeps the main screen that login returns in started.
        started = StartApp.logIn("13800000000", "a123456");
        return started;
    }

    /**
     * Polls the adapter count for up to 3 s. It returns false on timeout instead of failing, so
     * callers assert the result.
     */
    private static boolean rows(final ListView list, final int count) throws Exception {
        return StartApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == count;
            }
        }, 3000);
    }

    /** 列表各行的标题 */
    private static List<String> texts(ListView list) {
        // Every adapter item is cast to NoticeVo, which suits only the notice list.
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((com.lanneto.ck.module.bean.NoticeVo) list.getAdapter().getItem(i)).getTitle());
        }
        return titles;
    }

    /** 手指在下拉刷新控件上拖动 dy（负数为上拉加载更多，正数为下拉刷新）后松开 */
    private static void pull(Activity activity, int dy) throws Exception {
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // Selects the last row for a pull-up and the first row for a pull-down, so the list sits
        // at the edge where that drag acts.
        list.setSelection(dy < 0 ? list.getCount() - 1 : 0);
        StartApp.texts(activity);
        View view = activity.findViewById(R.id.pull_to_listview);
        long t = SystemClock.uptimeMillis();
        // The drag starts at half the control's height, at x 100, and moves in ten equal integer
        // steps. For dy −600 the finger goes to y−60, y−120, and so on to y−600, then lifts there.
        // The 300 ms wait lets the load or refresh begin.
        int y = view.getHeight() / 2;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, y + dy, 0));
        StartApp.waitFor(never(), 300);
    }

    /** 下载完成后调起的安装：系统安装界面打开下载到的升级包，内容是替身 app_url 上该版本的文件；返回其间打开的其他界面 */
    private static List<String> assertInstalls(String version) throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // Values found inside the callback are kept in a one-element array and a list, because the
        // anonymous class can only capture final locals. Both persist across polls.
        final Intent[] install = new Intent[1];
        final List<String> others = new ArrayList<String>();
        assertTrue(StartApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Each poll drains every queued start. The ACTION_VIEW intent is taken as the
                // install, and any other start is recorded by class name. Polling stops once the
                // install is seen or after 5 s.
                for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
                    if (Intent.ACTION_VIEW.equals(i.getAction())) {
                        install[0] = i;
                    } else {
                        others.add(i.getComponent().getClassName());
                    }
                }
                return install[0] != null;
            }
        }, 5000));
        // The install must use the package-archive MIME type and point to Lanneto.apk. That file
        // must hold the UTF-8 text "com.lanneto.ck <version>" plus a newline, which is the file
        // the server has for that version.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(install[0].getData().getPath());
        assertEquals("Lanneto.apk", apk.getName());
        assertEquals("com.lanneto.ck " + version + "\n", new String(java.nio.file.Files.readAllBytes(apk.toPath()), "UTF-8"));
        return others;
    }
}

/*
 * Drives the app's gesture-lock features end to end under Robolectric: setting, verifying at start
 * and on return, logging out after wrong or forgotten patterns, disabling, changing, the
 * screen-security flag and exiting with two back presses. In every test the @Before method
 * registers lifecycle callbacks that record each activity's latest state in the states map. The
 * helpers restart, go and show all read that map. restart finishes every page and relaunches the
 * app. go lets the app navigate from a page. show then moves the newest live activity to resumed
 * and every other one to stopped or destroyed, the way the system would.
 */
package com.lanneto.ck;

import static com.lanneto.ck.StartApp.click;
import static com.lanneto.ck.StartApp.finishes;
import static com.lanneto.ck.StartApp.never;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanneto.ck.activity.GestureActivity;
import com.lanneto.ck.activity.SafetySettingActivity;
import com.lanneto.ck.activity.SetGestureActivity;
import com.lanneto.ck.activity.SettingActivity;
import com.lanneto.ck.activity.VerifyGestureActivity;
import com.lanneto.ck.fragmentation.activity.MainFragmentActivity;
import com.lanneto.ck.module.login.LoginActivity;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.LockManager;
import com.lanneto.ck.view.LockPatternView;
import com.lanneto.ck.view.ToggleButton;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** 手势密码的设置、验证、关闭和修改，禁止截屏，按两次返回键退出：都从应用的启动界面走起 */
@RunWith(RobolectricTestRunner.class)
public class GestureTest {
    /** 九宫格按行编号1-9 */
    private static final int[] PATTERN = {1, 2, 3, 6};
    /**
     * A second four-dot pattern that differs from PATTERN at every dot after the first: down the
     * left column, then right to the bottom middle. Tests use it as the wrong pattern or as the
     * replacement pattern.
     */
    private static final int[] OTHER = {1, 4, 7, 8};

    /** 本测试里建过的每个页面和它所处的生命周期状态，按建立的先后 */
    private final Map<Activity, String> states = new LinkedHashMap<Activity, String>();

    /**
     * Runs before each test. It starts a new test server and clears the GestureActivity static
     * flags, because static fields can keep values from an earlier test. It then tracks the
     * lifecycle of every activity the test creates.
     */
    @Before
    public void track() throws Exception {
        StartApp.server();
        GestureActivity.gestureSetup = false;
        GestureActivity.gestureVerified = false;
        GestureActivity.gestureChanging = false;
        ((Application) RuntimeEnvironment.getApplication()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Putting an existing key keeps its insertion position in a LinkedHashMap, so the map
            // stays in creation order however often an activity changes state; show relies on this
            // to find the newest page.
            public void onActivityCreated(Activity a, Bundle b) { states.put(a, "created"); }
            public void onActivityStarted(Activity a) { states.put(a, "started"); }
            public void onActivityResumed(Activity a) { states.put(a, "resumed"); }
            public void onActivityPaused(Activity a) { states.put(a, "paused"); }
            public void onActivityStopped(Activity a) { states.put(a, "stopped"); }
            // Saving instance state is not a lifecycle state of its own, so the last recorded
            // state is left as it was.
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            // Destroyed entries stay in the map; show and restart skip them by checking this
            // value.
            public void onActivityDestroyed(Activity a) { states.put(a, "destroyed"); }
        });
    }

    /**
     * Switching the toggle on opens the set page. Two matching drawings store the pattern, close
     * that page and return to the same gesture page, with the toggle on and the edit row visible.
     */
    @Test
    public void setPatternFromSafetySettings() throws Exception {
        Activity gesture = openGesture(logIn());
        Activity set = toggle(gesture, R.id.tb_gesture);
        assertTrue(set instanceof SetGestureActivity);
        draw(set, PATTERN);
        assertEquals("请再次绘制手势密码", tip(set));
        draw(set, PATTERN);
        assertTrue(set.isFinishing());
        assertTrue(LockManager.getInstance(set).isHasPwd());
        assertTrue(show() == gesture);
        assertTrue(((ToggleButton) gesture.findViewById(R.id.tb_gesture)).isToogleOn());
        assertTrue(gesture.findViewById(R.id.ll_edit_gesture_pwd).isShown());
    }

    @Test
    public void setPatternRefusesShortAndDifferingDrawings() throws Exception {
        Activity set = toggle(openGesture(logIn()), R.id.tb_gesture);
        draw(set, 1, 2, 3);
        assertEquals("至少连接4个点，请重新绘制", tip(set));
        draw(set, PATTERN);
        // A second drawing that differs from the first rejects the pair, and nothing is stored.
        draw(set, OTHER);
        assertEquals("与上次绘制不一致，请重新设置", tip(set));
        assertFalse(LockManager.getInstance(set).isHasPwd());
        // 重新开始：下一次绘制又是第一次
        draw(set, OTHER);
        assertEquals("请再次绘制手势密码", tip(set));
        draw(set, OTHER);
        assertTrue(set.isFinishing());
        // The pattern drawn after the mismatch was saved, so a fresh start now stops at the verify
        // page.
        restart();
        assertTrue(show() instanceof VerifyGestureActivity);
    }

    /**
     * With a stored pattern, a fresh start stops at exactly one verify page. The right pattern
     * finishes it and reveals the main page, with the user still logged in.
     */
    @Test
    public void verifyAtStart() throws Exception {
        userWithPattern();
        Activity verify = restart();
        assertTrue(verify instanceof VerifyGestureActivity);
        assertEquals(1, live(VerifyGestureActivity.class));
        draw(verify, PATTERN);
        assertTrue(verify.isFinishing());
        assertTrue(show() instanceof MainFragmentActivity);
        assertTrue(UserDao.getInstance(verify).isLogined());
    }

    /**
     * Covers three triggers for the verify page: leaving the app from main, leaving it from the
     * settings page, and the screen turning off. Each time the right pattern returns to the very
     * same activity instance.
     */
    @Test
    public void verifyOnReturnFromTheBackgroundAndAfterTheScreenWasOff() throws Exception {
        userWithPattern();
        draw(restart(), PATTERN);
        MainFragmentActivity main = (MainFragmentActivity) show();
        Activity verify = backgroundAndReturn(main);
        assertTrue(verify instanceof VerifyGestureActivity);
        draw(verify, PATTERN);
        assertTrue(show() == main);

        // 旧BaseActivity的页面：设置
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        // Tab 2 of the bottom bar holds the settings icon; the app gets 1.5 s to show it before
        // iv_set is clicked.
        StartApp.waitFor(never(), 1500);
        Activity setting = go(click(main, R.id.iv_set));
        assertTrue(setting instanceof SettingActivity);
        verify = backgroundAndReturn(setting);
        assertTrue(verify instanceof VerifyGestureActivity);
        draw(verify, PATTERN);
        assertTrue(show() == setting);

        // 锁屏
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // The broadcast alone moves no page. go lets the app act on it, after which the verify
        // page must be on top, and only once.
        verify = go(setting);
        assertTrue(verify instanceof VerifyGestureActivity);
        assertEquals(1, live(VerifyGestureActivity.class));
        draw(verify, PATTERN);
        assertTrue(show() == setting);
    }

    @Test
    public void wrongPatternThreeTimesOrForgottenLogsOut() throws Exception {
        userWithPattern();
        Activity verify = restart();
        // Each wrong drawing lowers the count left in the tip, from 2 to 1, and the user stays
        // logged in until the third.
        draw(verify, OTHER);
        assertEquals("密码错误，还可以再输入2次", tip(verify));
        draw(verify, OTHER);
        assertEquals("密码错误，还可以再输入1次", tip(verify));
        assertTrue(UserDao.getInstance(verify).isLogined());
        draw(verify, OTHER);
        // The third wrong drawing raises a dialog. Confirming it logs the user out, clears the
        // stored pattern and opens the login page.
        clickDialogOk("手势密码已错误3次，请重新登录");
        Activity login = go(verify);
        assertTrue(login instanceof LoginActivity);
        assertFalse(UserDao.getInstance(login).isLogined());
        assertFalse(LockManager.getInstance(login).isHasPwd());

        // 再登录、设手势密码，重启后点“忘记手势密码”
        ((EditText) login.findViewById(R.id.et_login_name)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("a123456");
        click(login, R.id.tv_ok);
        assertTrue(finishes(login));
        // Stores the pattern directly instead of through the set page, since only the forget path
        // is under test here.
        LockManager.getInstance(login).saveLockPattern(cells(PATTERN));
        verify = restart();
        assertTrue(verify instanceof VerifyGestureActivity);
        click(verify, R.id.tv_forget_gesture_pwd);
        clickDialogOk("忘记手势密码，需要重新登录");
        assertTrue(go(verify) instanceof LoginActivity);
        assertFalse(UserDao.getInstance(verify).isLogined());
        assertFalse(LockManager.getInstance(verify).isHasPwd());
    }

    /**
     * Turning the toggle off first asks for the old pattern. Drawing it clears the pattern and
     * turns the toggle off on the same gesture page, and a fresh start then goes straight to main.
     */
    @Test
    public void disablePatternAsksForItFirst() throws Exception {
        Activity gesture = openGesture(userWithPattern());
        assertTrue(((ToggleButton) gesture.findViewById(R.id.tb_gesture)).isToogleOn());
        Activity verify = toggle(gesture, R.id.tb_gesture);
        assertTrue(verify instanceof VerifyGestureActivity);
        assertEquals("请绘制原手势密码", tip(verify));
        draw(verify, PATTERN);
        assertFalse(LockManager.getInstance(verify).isHasPwd());
        assertTrue(show() == gesture);
        assertFalse(((ToggleButton) gesture.findViewById(R.id.tb_gesture)).isToogleOn());
        assertTrue(restart() instanceof MainFragmentActivity);
    }

    /**
     * The edit row asks for the old pattern before the set page opens. Afterwards checkPattern
     * accepts the new pattern and rejects the old one.
     */
    @Test
    public void changePatternAsksForTheOldOne() throws Exception {
        Activity gesture = openGesture(userWithPattern());
        Activity verify = go(click(gesture, R.id.ll_edit_gesture_pwd));
        assertTrue(verify instanceof VerifyGestureActivity);
        draw(verify, PATTERN);
        Activity set = go(verify);
        assertTrue(set instanceof SetGestureActivity);
        draw(set, OTHER);
        draw(set, OTHER);
        assertTrue(set.isFinishing());
        assertTrue(show() == gesture);
        assertEquals(LockManager.PATTERN_RIGHT, LockManager.getInstance(set).checkPattern(cells(OTHER)));
        assertEquals(LockManager.PATTERN_WRONG, LockManager.getInstance(set).checkPattern(cells(PATTERN)));
    }

    /**
     * Turning screen security on recreates the safety page as a new instance that carries
     * FLAG_SECURE. The settings and main pages gain the flag when they are shown again. Turning it
     * off leaves pages opened afterwards without the flag.
     */
    @Test
    public void screenSecurityToggleIsKeptAndApplied() throws Exception {
        MainFragmentActivity main = logIn();
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        StartApp.waitFor(never(), 1500);
        Activity setting = go(click(main, R.id.iv_set));
        Activity safety = go(click(setting, R.id.ll_safety_setting));
        assertFalse(secure(safety));
        Activity again = toggle(safety, R.id.tb_scream);
        assertTrue(again instanceof SafetySettingActivity && again != safety);
        assertTrue(((ToggleButton) again.findViewById(R.id.tb_scream)).isToogleOn());
        assertTrue(secure(again));
        click(again, R.id.iv_left);
        assertTrue(show() == setting);
        assertTrue(secure(setting));
        setting.finish();
        assertTrue(show() == main);
        assertTrue(secure(main));
        // 关掉后新打开的页面不再加安全标志
        Activity safety2 = go(click(main, R.id.iv_set));
        safety2 = go(click(safety2, R.id.ll_safety_setting));
        Activity off = toggle(safety2, R.id.tb_scream);
        assertFalse(((ToggleButton) off.findViewById(R.id.tb_scream)).isToogleOn());
        assertFalse(secure(off));
    }

    /**
     * On main, the first back press only shows a toast and a second press right after finishes the
     * page. On the verify page, two presses about 3 s apart still count as a double press. Once it
     * finishes, no live activity remains.
     */
    @Test
    public void backTwiceExits() throws Exception {
        Activity main = userWithPattern();
        pressBack(main);
        assertEquals("再按一次退出程序", toast());
        assertFalse(main.isFinishing());
        pressBack(main);
        assertTrue(main.isFinishing());

        Activity verify = restart();
        pressBack(verify);
        assertFalse(verify.isFinishing());
        StartApp.waitFor(never(), 3000);
        pressBack(verify);
        assertTrue(verify.isFinishing());
        assertNull(show());
    }

    /**
     * On main a gap of 2.5 s between presses, and on the verify page one of 4.5 s, is too long.
     * Each second press counts as a first one again and shows the toast instead of finishing the
     * page.
     */
    @Test
    public void oneBackPressStays() throws Exception {
        Activity main = userWithPattern();
        pressBack(main);
        StartApp.waitFor(never(), 2500);
        pressBack(main);
        assertFalse(main.isFinishing());

        Activity verify = restart();
        pressBack(verify);
        StartApp.waitFor(never(), 4500);
        pressBack(verify);
        assertFalse(verify.isFinishing());
        assertEquals("再按一次退出程序", toast());
    }

    // ---------------------------------------------------------------- driving the app

    /** 启动应用（新进程），登录后回到主页 */
    private MainFragmentActivity logIn() throws Exception {
        MainFragmentActivity main = (MainFragmentActivity) restart();
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        // Tapping tab 2 while logged out makes the app open the login page, which go brings to the
        // top.
        Activity login = go(main);
        assertTrue(login instanceof LoginActivity);
        ((EditText) login.findViewById(R.id.et_login_name)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("a123456");
        // The login page finishing and the same main instance coming back on top show that the
        // login succeeded.
        click(login, R.id.tv_ok);
        assertTrue(finishes(login));
        assertTrue(show() == main);
        return main;
    }

    /** 我的 > 设置 > 安全设置 > 手势密码 */
    private Activity openGesture(MainFragmentActivity main) throws Exception {
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        // Gives the app 1.5 s after the tab switch so iv_set is on screen before it is clicked.
        StartApp.waitFor(never(), 1500);
        Activity setting = go(click(main, R.id.iv_set));
        assertTrue(setting instanceof SettingActivity);
        Activity safety = go(click(setting, R.id.ll_safety_setting));
        assertTrue(safety instanceof SafetySettingActivity);
        Activity gesture = go(click(safety, R.id.ll_guesture_pwd));
        assertTrue(gesture instanceof GestureActivity);
        return gesture;
    }

    /** 关掉所有页面后像新进程一样重新启动应用，返回停下的页面 */
    private Activity restart() throws Exception {
        // 先让进行中的请求回来，再像进程结束那样关掉页面
        StartApp.waitFor(never(), 1000);
        // Iterates a copy of the keys, so that writes into states during the loop cannot break the
        // iteration.
        for (Activity a : new ArrayList<Activity>(states.keySet())) {
            if (!"destroyed".equals(states.get(a))) {
                a.finish();
            }
        }
        // With every page finishing, show finds no top and destroys them all, which is how the end
        // of the process is modelled here.
        show();
        // Static fields survive inside the test JVM, unlike in a new process, so they are reset by
        // hand before launching.
        GestureActivity.gestureSetup = false;
        GestureActivity.gestureVerified = false;
        GestureActivity.gestureChanging = false;
        StartApp.launch();
        return show();
    }

    /** 让应用跑到from打开下一个页面，返回最上面的页面 */
    private Activity go(Activity from) throws Exception {
        // follow runs the app from the given page for up to 3 s. show then settles the lifecycle
        // and returns whatever page ends on top, which may be a different one.
        StartApp.follow(from, 3000);
        return show();
    }

    /**
     * 像Android那样排好生命周期：最上面（最后建立且没有结束）的页面处于resumed，其下的都已停下，结束的都已销毁。
     */
    private Activity show() {
        // Scans in creation order and keeps the last entry still alive, so the newest unfinished
        // page becomes top. top stays null if every page is finishing or destroyed.
        Activity top = null;
        for (Map.Entry<Activity, String> e : states.entrySet()) {
            if (!e.getKey().isFinishing() && !"destroyed".equals(e.getValue())) {
                top = e.getKey();
            }
        }
        // A stopped page goes through restart first, which records "started", so the next check
        // calls resume.
        if (top != null && "stopped".equals(states.get(top))) {
            controller(top).restart();
        }
        if (top != null && !"resumed".equals(states.get(top))) {
            controller(top).resume();
        }
        // Walks the other pages newest first. Each check reads states again after the previous
        // call. So in one pass a resumed page is paused, then seen as paused and stopped, then
        // destroyed if it is finishing.
        List<Activity> below = new ArrayList<Activity>(states.keySet());
        for (int i = below.size() - 1; i >= 0; i--) {
            Activity a = below.get(i);
            if (a == top) {
                continue;
            }
            if ("resumed".equals(states.get(a))) {
                controller(a).pause();
            }
            if ("paused".equals(states.get(a)) || "started".equals(states.get(a))) {
                controller(a).stop();
            }
            if (a.isFinishing() && !"destroyed".equals(states.get(a))) {
                controller(a).destroy();
            }
        }
        return top;
    }

    /** 登录后设好手势密码（存在应用自己的LockManager里） */
    private MainFragmentActivity userWithPattern() throws Exception {
        MainFragmentActivity main = logIn();
        // Saves PATTERN straight into LockManager, so the next start or return to the app asks for
        // it without going through the set page.
        LockManager.getInstance(main).saveLockPattern(cells(PATTERN));
        return main;
    }

    /** 按Home键离开应用，再回到它：返回最上面的页面 */
    private Activity backgroundAndReturn(Activity top) throws Exception {
        // Pausing and stopping top is what pressing Home does to it. show then brings that page
        // back through restart and resume, as returning to the app does. go lets the app react,
        // for example by opening the verify page.
        controller(top).pause().stop();
        show();
        return go(top);
    }

    /**
     * Counts pages of the class that are not finishing, including ones stopped under others; used
     * to check that only one verify page was opened.
     */
    private int live(Class<?> cls) {
        int n = 0;
        for (Activity a : states.keySet()) {
            if (cls.isInstance(a) && !a.isFinishing()) {
                n++;
            }
        }
        return n;
    }

    /**
     * Dot d maps to row (d-1)/3 and column (d-1)%3. For example, dot 6 gives row 1, column 2, and
     * dot 7 gives row 2, column 0.
     */
    private static List<LockPatternView.PatternCell> cells(int... dots) {
        List<LockPatternView.PatternCell> list = new ArrayList<LockPatternView.PatternCell>();
        for (int dot : dots) {
            list.add(LockPatternView.PatternCell.of((dot - 1) / 3, (dot - 1) % 3));
        }
        return list;
    }

    /**
     * True when the window carries FLAG_SECURE, the flag that blocks screenshots of it.
     */
    private static boolean secure(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0;
    }

    /**
     * Back is dispatched to the activity as a down then an up key event. A short wait follows so
     * that any toast or finish can happen.
     */
    private static void pressBack(Activity activity) throws Exception {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        StartApp.waitFor(never(), 200);
    }

    /** 对话框上显示的内容和它的确定按钮 */
    private static void clickDialogOk(String content) throws Exception {
        // Only the newest dialog is checked, so this must run right after the action that shows
        // it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(content, ((TextView) dialog.findViewById(R.id.content_text_view)).getText().toString());
        dialog.findViewById(R.id.dialog_ok).performClick();
        StartApp.waitFor(never(), 300);
    }

    /**
     * Reads the text from tv_content in the toast's own view; it fails with an exception if no
     * toast was shown.
     */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return ((TextView) toast.getView().findViewById(R.id.tv_content)).getText().toString();
    }

    /**
     * Robolectric's activity shadow keeps the ActivityController that built the activity in a
     * private field. Reading it lets show drive single lifecycle steps.
     */
    private static ActivityController<?> controller(Activity activity) {
        return ReflectionHelpers.getField(shadowOf(activity), "controller");
    }

    /** 在九宫格上依次划过这些点（1-9，按行编号）后抬手 */
    private static void draw(Activity activity, int... dots) throws Exception {
        LockPatternView view = (LockPatternView) activity.findViewById(R.id.lpv_lock);
        StartApp.texts(activity);
        // Assumes a square grid of three cells a side, centred in the view. For example, a 900 x
        // 1200 view gives side 300, left 0 and top 150, so dot 6 lands at x = 750, y = 600.
        float side = Math.min(view.getWidth(), view.getHeight()) / 3f;
        float left = (view.getWidth() - side * 3) / 2f;
        float top = (view.getHeight() - side * 3) / 2f;
        // One shared down time marks all events as one gesture. The first dot is the press, later
        // dots are moves, and the release happens at the last dot.
        long down = SystemClock.uptimeMillis();
        float x = 0, y = 0;
        for (int i = 0; i < dots.length; i++) {
            x = left + side * ((dots[i] - 1) % 3 + 0.5f);
            y = top + side * ((dots[i] - 1) / 3 + 0.5f);
            touch(view, down, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y);
        }
        touch(view, down, MotionEvent.ACTION_UP, x, y);
        // Gives the app time to judge the drawing and update its tip or finish the page.
        StartApp.waitFor(never(), 700);
    }

    private static void touch(View view, long down, int action, float x, float y) {
        // Recycling returns the event to the pool once the view has handled it.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** 点一下开关，返回它打开的页面 */
    private Activity toggle(Activity activity, int id) throws Exception {
        // Sends a raw press and release at (5, 5) inside the toggle rather than calling
        // performClick, then lets the app navigate from the page.
        View view = activity.findViewById(id);
        long down = SystemClock.uptimeMillis();
        touch(view, down, MotionEvent.ACTION_DOWN, 5, 5);
        touch(view, down, MotionEvent.ACTION_UP, 5, 5);
        return go(activity);
    }

    private static String tip(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_tip_gesture)).getText().toString();
    }
}

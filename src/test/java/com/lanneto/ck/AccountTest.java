/*
 * Drives the account screens end to end under Robolectric. Each test launches the app through
 * StartApp, taps and types into real activities, and then checks both what the app shows and what
 * the in-process Server recorded in its store. Output printed to System.out is captured before
 * each test, so a code sent by SMS can be read back with smsCode and typed in. The field main is
 * set only by openLogin and logIn, and tests that read it rely on one of them having run first.
 */
package com.lanneto.ck;

import static com.lanneto.ck.StartApp.click;
import static com.lanneto.ck.StartApp.finishes;
import static com.lanneto.ck.StartApp.never;
import static com.lanneto.ck.StartApp.smsCode;
import static com.lanneto.ck.StartApp.toast;
import static com.lanneto.ck.StartApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import com.lanneto.ck.activity.AuthenticationActivity;
import com.lanneto.ck.activity.ResetLoginPwdActivity;
import com.lanneto.ck.activity.SafetySettingActivity;
import com.lanneto.ck.activity.SettingActivity;
import com.lanneto.ck.fragmentation.activity.MainFragmentActivity;
import com.lanneto.ck.module.forgetloginpwd.ForgetLoginPwdActivity;
import com.lanneto.ck.module.login.LoginActivity;
import com.lanneto.ck.module.register.RegisterActivity;
import com.lanneto.ck.server.Server;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.Md5Utils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 注册、登录、找回和修改登录密码、退出登录、启动时的静默登录，都从应用的启动界面走起 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * smsCode is handed this buffer together with a mobile number to obtain the code to type, so
     * it must keep collecting for the whole test.
     */
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    /**
     * Holds the stream that captureConsole replaced; restoreConsole puts it back after each test
     * so that later output does not keep landing in this test's buffer.
     */
    private PrintStream out;
    private Server server;
    private MainFragmentActivity main;

    @Before
    public void captureConsole() throws Exception {
        // A fresh server handle is taken per test, and its store is read directly to check hashed
        // passwords, user ids and statuses after the UI has acted.
        server = StartApp.server();
        out = StartApp.captureConsole(console);
    }

    @After
    public void restoreConsole() {
        System.setOut(out);
    }

    @Test
    public void registerWithSmsCodeFromTheConsole() throws Exception {
        // The register page is reached only through the login page; follow is given the activity
        // that started the next one, and its result is checked for the expected type.
        Activity register = StartApp.follow(click(openLogin(), R.id.tv_register), 3000);
        assertTrue(register instanceof RegisterActivity);
        type(register, R.id.et_user_mobile, "13900000001");
        // The code is requested before the console is read; registerIsRefusedByTheAppsOwnChecks
        // shows that a typed code without this request is refused.
        click(register, R.id.tv_sms_code);
        type(register, R.id.et_login_pwd, "b123456");
        type(register, R.id.et_sms_code, smsCode(console, "13900000001"));
        click(register, R.id.tv_join_lanneto);
        assertTrue(finishes(register));
        // The store keeps the MD5 of the password, so hashes are compared; the local UserDao then
        // has to carry the new record's userId, which shows that registering also logs the user
        // in.
        assertEquals(Md5Utils.md5("b123456"), server.store.userByMobile("13900000001").getString("password"));
        assertEquals(server.store.userByMobile("13900000001").getString("userId"), UserDao.getInstance(register).getUserId());
    }

    @Test
    public void registerIsRefusedByTheAppsOwnChecks() throws Exception {
        Activity register = StartApp.follow(click(openLogin(), R.id.tv_register), 3000);
        type(register, R.id.et_login_pwd, "b123456");
        type(register, R.id.et_sms_code, "123456");
        click(register, R.id.tv_join_lanneto);
        // The missing mobile number is reported first, even though the password and code fields
        // are already filled.
        assertEquals("请输入手机号码", toast());
        type(register, R.id.et_user_mobile, "13900000009");
        click(register, R.id.tv_join_lanneto);
        // A typed code is not enough: without tapping tv_sms_code first, the app asks the user to
        // get the SMS code first and no user is created for the number.
        assertEquals("请先获取短信验证码", toast());
        assertFalse(register.isFinishing());
        assertNull(server.store.userByMobile("13900000009"));
    }

    @Test
    public void logInOpensTheAccountTab() throws Exception {
        logIn("13800000000", "a123456");
        // The seeded account has userId 10001 in the store.
        assertEquals("10001", UserDao.getInstance(main).getUserId());
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(1).performClick();
        // waitFor with never() serves only as a pause, so that the tab's loading has run before
        // started activities are checked.
        StartApp.waitFor(never(), 1500);
        assertNull(shadowOf(main).getNextStartedActivity());
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        StartApp.waitFor(never(), 1500);
        assertNull(shadowOf(main).getNextStartedActivity());
        // The account tab has to show the seeded balance 50000.00; on failure, the message lists
        // every text on screen.
        assertTrue(StartApp.texts(main).toString(), StartApp.texts(main).contains("50000.00"));
    }

    @Test
    public void wrongPasswordShowsTheServersReason() throws Exception {
        Activity login = openLogin();
        type(login, R.id.et_login_name, "13800000000");
        type(login, R.id.et_login_pwd, "wrong123");
        click(login, R.id.tv_ok);
        // Pause, so that the server's reply to the login request has arrived before the toast is
        // read.
        StartApp.waitFor(never(), 1500);
        assertEquals("登录密码错误", toast());
        assertFalse(login.isFinishing());
        assertFalse(UserDao.getInstance(login).isLogined());
    }

    @Test
    public void forgottenPasswordIsReplaced() throws Exception {
        // The account is seeded straight into the store with a hashed password, so it need not be
        // registered through the UI.
        server.store.addUser("13900000002", Md5Utils.md5("c123456"), null, "");
        Activity forget = StartApp.follow(click(openLogin(), R.id.tv_forget_password), 3000);
        assertTrue(forget instanceof ForgetLoginPwdActivity);
        type(forget, R.id.et_user_mobile, "13900000002");
        click(forget, R.id.tv_sms_code);
        type(forget, R.id.et_sms_code, smsCode(console, "13900000002"));
        type(forget, R.id.et_login_pwd, "d123456");
        type(forget, R.id.et_login_pwd_again, "d123456");
        click(forget, R.id.tv_ok);
        assertTrue(finishes(forget));
        assertEquals(Md5Utils.md5("d123456"), server.store.userByMobile("13900000002").getString("password"));
        // Logging in with the new password and getting the same userId shows that the reset
        // replaced the hash of the same account.
        assertEquals(server.store.userByMobile("13900000002").getString("userId"),
                UserDao.getInstance(logIn("13900000002", "d123456")).getUserId());
    }

    @Test
    public void smsButtonIsDisabledOnceTheCodeIsSent() throws Exception {
        server.store.addUser("13900000005", Md5Utils.md5("h123456"), null, "");
        Activity forget = StartApp.follow(click(openLogin(), R.id.tv_forget_password), 3000);
        type(forget, R.id.et_user_mobile, "13900000005");
        android.view.View button = forget.findViewById(R.id.tv_sms_code);
        // performClick returns true only when a click listener ran, so this also checks that the
        // button is wired.
        assertTrue(button.performClick());
        assertTrue(StartApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // String.valueOf turns a missing toast into "null", which fails the check until
                // the code-sent toast appears.
                return String.valueOf(toast()).startsWith("验证码已发送");
            }
        }, 3000));
        assertFalse(button.isEnabled());
    }

    @Test
    public void changePasswordFromSafetySettingsLogsOut() throws Exception {
        server.store.addUser("13900000003", Md5Utils.md5("e123456"), null, "");
        // logIn returns the main activity, and openSetting starts from it to reach the settings
        // page.
        Activity setting = openSetting(logIn("13900000003", "e123456"));
        Activity safety = StartApp.follow(click(setting, R.id.ll_safety_setting), 3000);
        assertTrue(safety instanceof SafetySettingActivity);
        Activity reset = StartApp.follow(click(safety, R.id.ll_login_pwd), 3000);
        assertTrue(reset instanceof ResetLoginPwdActivity);
        type(reset, R.id.et_user_mobile, "13900000003");
        click(reset, R.id.tv_sms_code);
        type(reset, R.id.et_sms_code, smsCode(console, "13900000003"));
        type(reset, R.id.et_login_pwd, "f123456");
        type(reset, R.id.et_login_pwd_again, "f123456");
        click(reset, R.id.tv_ok);
        // After a successful change, the reset page leads to LoginActivity and the local session
        // ends, while the server holds the new hash.
        assertTrue(StartApp.follow(reset, 3000) instanceof LoginActivity);
        assertEquals(Md5Utils.md5("f123456"), server.store.userByMobile("13900000003").getString("password"));
        assertFalse(UserDao.getInstance(reset).isLogined());
    }

    @Test
    public void logOutFromSettings() throws Exception {
        Activity setting = openSetting(logIn("13800000000", "a123456"));
        click(setting, R.id.tv_signout);
        assertTrue(setting.isFinishing());
        // Signing out finishes settings with result code 100 and clears both UserDao's login flag
        // and the application's login info.
        assertEquals(100, shadowOf(setting).getResultCode());
        assertFalse(UserDao.getInstance(setting).isLogined());
        assertNull(AppApplication.getInstance().getLoginInfo());
    }

    @Test
    public void unverifiedUserStartsRealNameAuthenticationFromSettings() throws Exception {
        server.store.addUser("13900000005", Md5Utils.md5("h123456"), null, "");
        Activity setting = openSetting(logIn("13900000005", "h123456"));
        // An account added with only a mobile number and password opens AuthenticationActivity
        // from the real-name item in settings.
        assertTrue(StartApp.follow(click(setting, R.id.ll_user_auttentication), 3000) instanceof AuthenticationActivity);
    }

    @Test
    public void silentReloginAtStart() throws Exception {
        server.store.addUser("13900000004", Md5Utils.md5("g123456"), null, "");
        logIn("13900000004", "g123456");
        // Only the in-memory login info is cleared, while UserDao still marks the user as logged
        // in, so the relaunch has to restore the login info itself.
        AppApplication.getInstance().clearLoginInfo();
        AppApplication.getInstance().enabled = false;
        // Kept in a final local, so that the later callable can pass it to UserDao as a context;
        // it hides the field main.
        final Activity main = StartApp.launch();
        assertTrue(StartApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return AppApplication.getInstance().getLoginInfo() != null;
            }
        }, 3000));
        assertEquals(server.store.userByMobile("13900000004").getString("userId"),
                AppApplication.getInstance().getLoginInfo().getUserId());

        // 服务器上的密码已改：静默登录失败，本地退出登录
        server.store.userByMobile("13900000004").put("password", Md5Utils.md5("other1"));
        // Cleared again, so that the next launch attempts the silent login once more, this time
        // against the changed hash.
        AppApplication.getInstance().clearLoginInfo();
        StartApp.launch();
        assertTrue(StartApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Success here means UserDao no longer reports a login: the failed silent login
                // logged the user out locally.
                return !UserDao.getInstance(main).isLogined();
            }
        }, 3000));
    }

    // ---------------------------------------------------------------- driving the screens

    /** 未登录时点“我的”，进入登录页 */
    private Activity openLogin() throws Exception {
        // Each call launches the app again and replaces main.
        main = (MainFragmentActivity) StartApp.launch();
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        Activity login = StartApp.follow(main, 3000);
        assertTrue(login instanceof LoginActivity);
        return login;
    }

    private MainFragmentActivity logIn(String mobile, String password) throws Exception {
        // Stored in main, so that tests reading main afterwards see this login.
        main = StartApp.logIn(mobile, password);
        return main;
    }

    /** “我的”页的设置按钮 */
    private Activity openSetting(MainFragmentActivity main) throws Exception {
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        // Pause, so that the account tab holding iv_set is shown before the tap.
        StartApp.waitFor(never(), 1500);
        Activity setting = StartApp.follow(click(main, R.id.iv_set), 3000);
        assertTrue(setting instanceof SettingActivity);
        return setting;
    }
}

package com.lanneto.ck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lanneto.ck.activity.WelcomeActivity;
import com.lanneto.ck.fragmentation.activity.MainFragmentActivity;
import com.lanneto.ck.module.login.LoginActivity;
import com.lanneto.ck.net.RetrofitClient;
import com.lanneto.ck.server.Server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: runs the app as Android would (the Application and the launcher activity of the manifest) under
 * Robolectric, against the backend stand-in on a free loopback port; prints the screen it reached and writes
 * target/start.png. Run it with {@code mvn -B test -Dtest=StartApp}. Tests use its methods to drive the app.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private static Server server;

    /** The stand-in, started once per test JVM; the app reaches it through the system property ck.server. */
    public static synchronized Server server() throws Exception {
        if (server == null) {
            server = new Server(0);
            server.start();
            System.setProperty("ck.server", server.baseUrl());
        }
        return server;
    }

    /**
     * Starts the launcher activity, as a new process would, and follows the screens it starts until one stays.
     * The app keeps its database and preference handles and its message bus in static fields; a new process opens them again
     * on the data that the device keeps (and starts with no bus subscribers), so they are cleared here.
     */
    public static Activity launch() throws Exception {
        server();
        for (String[] field : new String[][]{{"com.lanneto.ck.user.UserDao", "dbHelper"}, {"com.lanneto.ck.user.UserDao", "database"},
                {"com.lanneto.ck.user.LastUpdateDao", "dbHelper"}, {"com.lanneto.ck.user.LastUpdateDao", "database"},
                {"com.lanneto.ck.base.AppDatabaseHelper", "instance"}, {"com.lanneto.ck.utils.LockManager", "instance"},
                {"com.hwangjr.rxbus.RxBus", "sBus"}}) {
            Field f = Class.forName(field[0]).getDeclaredField(field[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        for (Activity next = follow(screen, 3000); next != screen; next = follow(screen, 3000)) {
            screen = next;
        }
        return screen;
    }

    /** Lets the app run (main looper, clock and network) until `from` starts another screen; returns the one on top. */
    public static Activity follow(final Activity from, long millis) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                next[0] = shadowOf(from).getNextStartedActivity();
                return next[0] != null;
            }
        }, millis);
        if (next[0] == null) {
            return from;
        }
        Class<? extends Activity> cls = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, next[0]).setup().get();
    }

    /** Runs the main looper, moving the clock on, until the condition holds or the time is over. */
    public static boolean waitFor(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** The texts shown on the screen, in view order. */
    public static List<String> texts(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        layout(decor);
        List<String> out = new ArrayList<String>();
        collect(decor, out);
        return out;
    }

    private static void layout(View decor) {
        int w = decor.getResources().getDisplayMetrics().widthPixels;
        int h = decor.getResources().getDisplayMetrics().heightPixels;
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, w, h);
    }

    /** Adds the texts of the visible text views under v to out, in view order. */
    public static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Draws the screen into a PNG file. */
    public static void screenshot(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        layout(decor);
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new android.graphics.Canvas(bitmap));
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    // ---------------------------------------------------------------- driving the screens

    /** A condition that never holds: waitFor(never(), millis) just lets the app run for that time. */
    public static Callable<Boolean> never() {
        return new Callable<Boolean>() {
            public Boolean call() {
                return false;
            }
        };
    }

    /** Sets the text of an input field. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Changes the text of an input field as a keyboard does (an edit of its Editable, which text watchers see). */
    public static void edit(Activity activity, int id, String text) {
        Editable editable = ((EditText) activity.findViewById(id)).getText();
        editable.replace(0, editable.length(), text);
    }

    /** The text that a text view shows. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the view (it must handle the click) and lets the app run 300 ms; returns the activity. */
    public static <A extends Activity> A click(A activity, int id) throws Exception {
        return click(activity, activity.findViewById(id));
    }

    /** Clicks a view of the activity (it must handle the click) and lets the app run 300 ms; returns the activity. */
    public static <A extends Activity> A click(A activity, View view) throws Exception {
        assertTrue(view.performClick());
        waitFor(never(), 300);
        return activity;
    }

    /** Lets the app run until the activity finishes (3 s at most); tells whether it did. */
    public static boolean finishes(final Activity activity) throws Exception {
        return waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        }, 3000);
    }

    /** The finished child hands its result to the parent, as Android does; then the app runs 300 ms. */
    public static void returnResult(Activity child, Activity parent) throws Exception {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        waitFor(never(), 300);
    }

    /** The text of the latest toast: the app's own toast view (tv_content) where it has one, else the plain text. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast.getView() != null) {
            return ((TextView) toast.getView().findViewById(R.id.tv_content)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Starts the app, taps the account tab while logged out, logs in on the login screen that it opens and waits until
     * that screen finishes; returns the main screen.
     */
    public static MainFragmentActivity logIn(String mobile, String password) throws Exception {
        MainFragmentActivity main = (MainFragmentActivity) launch();
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        Activity login = follow(main, 3000);
        assertTrue(login instanceof LoginActivity);
        type(login, R.id.et_login_name, mobile);
        type(login, R.id.et_login_pwd, password);
        click(login, R.id.tv_ok);
        assertTrue(finishes(login));
        return main;
    }

    // ---------------------------------------------------------------- the stand-in's console and pages

    /** Copies System.out (where the stand-in prints the SMS codes it sends) into console as well; returns the stream it replaced. */
    public static PrintStream captureConsole(final ByteArrayOutputStream console) {
        final PrintStream out = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                console.write(b);
                out.write(b);
            }
        }, true));
        return out;
    }

    /** The number after the last line [prefix] (a regular expression) on the captured console, after the app ran 500 ms. */
    public static String lastCode(ByteArrayOutputStream console, String prefix) throws Exception {
        waitFor(never(), 500);
        Matcher m = Pattern.compile("\\[" + prefix + "\\] (\\d+)").matcher(console.toString("UTF-8"));
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        assertNotNull(code);
        return code;
    }

    /** The last verification code that the stand-in printed for this mobile number. */
    public static String smsCode(ByteArrayOutputStream console, String mobile) throws Exception {
        return lastCode(console, "SMS to " + mobile);
    }

    /** A page that the app would open, fetched from the stand-in (ck.server replaces the address prefix); must answer 200. */
    public static String page(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(RetrofitClient.serverUrl(url)).openConnection();
        assertEquals(200, c.getResponseCode());
        return read(c.getInputStream());
    }

    /** The page that a web view of the screen loaded, fetched from the stand-in. */
    public static String shownPage(Activity activity, int webViewId) throws Exception {
        return page(shadowOf((WebView) activity.findViewById(webViewId)).getLastLoadedUrl());
    }

    /** A request as a WebView makes it: a GET, or a POST of the form when there is one; returns the answer. */
    public static String http(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream body = c.getOutputStream();
            body.write(form.getBytes("UTF-8"));
            body.close();
        }
        return read(c.getInputStream());
    }

    /**
     * Plays a custody bank page (XwBankActivity) in place of its script: posts its form (the order number and the fields,
     * name and value in turn) to the form's action on the stand-in and hands the answer to the window.android method that
     * the page names, on the object that the app registered; returns the answer.
     */
    public static String playBankPage(Activity bank, String... fields) throws Exception {
        WebView web = (WebView) bank.findViewById(R.id.pb_web_view1);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        JSONObject form = new JSONObject();
        form.put("orderNo", find(html, "name=\"orderNo\" value=\"(\\w+)\""));
        for (int i = 0; i < fields.length; i += 2) {
            assertTrue(html, html.contains("name=\"" + fields[i] + "\""));
            form.put(fields[i], fields[i + 1]);
        }
        String answer = http(server().baseUrl() + find(html, "action=\"([^\"]+)\""),
                "json=" + URLEncoder.encode(form.toJSONString(), "UTF-8"));
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        Method method = bridge.getClass().getMethod(find(html, "window\\.android\\.(go\\w+)\\("), String.class);
        method.setAccessible(true);
        method.invoke(bridge, answer);
        waitFor(never(), 300);
        return answer;
    }

    private static String find(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        assertTrue(text, m.find());
        return m.group(1);
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    @Test
    public void start() throws Exception {
        Activity screen = launch();
        View title = screen.findViewById(R.id.tv_mid);
        System.out.println("Screen:  " + screen.getClass().getName());
        System.out.println("Title:   " + (title instanceof TextView && title.isShown() ? ((TextView) title).getText() : screen.getTitle()));
        System.out.println("Texts:   " + texts(screen));
        File png = new File("target/start.png");
        screenshot(screen, png);
        System.out.println("Picture: " + png.getAbsolutePath());
    }
}

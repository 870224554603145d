package com.lanneto.ck;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanneto.ck.activity.WelcomeActivity;
import com.lanneto.ck.server.Server;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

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

    private static void collect(View v, List<String> out) {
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

package com.calvevik.maixiaosheng;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvevik.maixiaosheng.Utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Base of the app's tests: brings the backend stand-in up once, resets it before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final String HOST = "http://127.0.0.1:8899";
    private static Process server;

    @Before
    public void startServer() throws Exception {
        if (server == null && !up()) {
            server = new ProcessBuilder("node", new File("stubs/server/server.js").getAbsolutePath())
                    .redirectErrorStream(true).redirectOutput(new File("target/stub-server.log")).start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            long end = System.currentTimeMillis() + 15000;
            while (!up()) {
                if (System.currentTimeMillis() > end) fail("stand-in server did not start");
                Thread.sleep(100);
            }
        }
        get("/stub/reset");
    }

    /**
     * Home tabs are never destroyed, so their carousel timers would go on ticking into the next
     * test: each ends, and its last tick goes to a handler that ignores it. Requests and downloads
     * still running are waited for, their replies let land while this test's application stands:
     * one reaching the main looper while Robolectric sets up the next test, before that test's
     * application exists, would lay out views with no ActivityThread.
     */
    @After
    public void endCarouselTimersAndWaitForRequests() throws InterruptedException {
        for (Thread t : HomeTest.timers()) {
            Object home = t;
            while (!home.getClass().getName().equals(Fragmenthome.class.getName())) {
                for (Field f : home.getClass().getDeclaredFields()) {
                    if (f.getName().startsWith("this$")) home = ReflectionHelpers.getField(home, f.getName());
                }
            }
            ReflectionHelpers.setField(home, "isRunning", false);
            ReflectionHelpers.setField(home, "handler", new Handler(Looper.getMainLooper()));
        }
        long end = System.currentTimeMillis() + 10000;
        while (backgroundWorkRunning() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
    }

    /** A request, download or task of the app's is running on some thread other than a carousel timer. */
    private static boolean backgroundWorkRunning() {
        List<Thread> timers = HomeTest.timers();
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            if (e.getKey() == Thread.currentThread() || timers.contains(e.getKey())) continue;
            for (StackTraceElement frame : e.getValue()) {
                String c = frame.getClassName();
                if (c.startsWith("com.calvevik.") || c.startsWith("com.pelnotec.") || c.startsWith("android.os.AsyncTask")
                        || c.startsWith("okhttp3.RealCall$AsyncCall") || c.startsWith("com.bumptech.glide.load.engine.DecodeJob")) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean up() {
        try {
            get("/stub/sms?phone=0");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** GET on the stand-in, the reply text. */
    static String get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(HOST + path).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Signs in as the stand-in's seeded user A (13800000001, invite code MXS001), stored the way
     * SharedPreferencesUtils.putUser stores a sign-in; the phone sign-in itself has its own test.
     */
    static void signInSeededUser() {
        SharedPreferencesUtils.putSharedPreferences("admin", "access_token", "seed-access-a");
        SharedPreferencesUtils.putSharedPreferences("admin", "refresh_token", "seed-refresh-a");
        SharedPreferencesUtils.putSharedPreferences("admin", "referralCode", "MXS001");
        SharedPreferencesUtils.putSharedPreferences("admin", "online", "on");
        SharedPreferencesUtils.putSharedPreferences("phone", "agree", "agree");
        MainActivity.is_signup = true;
    }

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** All the text shown in a view tree, joined by '|'. */
    static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    static String screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}

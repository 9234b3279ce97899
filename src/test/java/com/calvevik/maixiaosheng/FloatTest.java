package com.calvevik.maixiaosheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.calvevik.maixiaosheng.Activity.JumpActivity;
import com.calvevik.maixiaosheng.Activity.ProductlistActivity;
import com.calvevik.maixiaosheng.Activity.SetActivity;
import com.calvevik.maixiaosheng.FloatView.FloatOnTouchListener;
import com.calvevik.maixiaosheng.FloatView.FloatViewService;
import com.calvevik.maixiaosheng.Utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

/** The floating clipboard-search bubble. */
public class FloatTest extends AppTest {
    private MainActivity main;

    @Before
    public void appOpen() {
        FloatOnTouchListener.is_copy = false;
        FloatOnTouchListener.is_purchase = false;
        FloatOnTouchListener.is_click = true;
        JumpActivity.is_jin = true;
        SetActivity.float_switch = false;
        signInSeededUser(); // Settings is reached from the My tab
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The process-wide switches go back to a fresh start for the next tests. */
    @After
    public void appClosed() {
        SetActivity.float_switch = false;
        FloatOnTouchListener.is_jump = false;
    }

    @Test
    public void bubbleFromSettingsSearchesTheCopiedTextAndOpensTheList() {
        View bubble = switchOn();
        assertTrue(texts(bubble).contains("搜索"));
        ShellTest.copy("京东 电动牙刷");
        tap(bubble, 1);
        assertTrue(texts(bubble).contains("点击查看全部"));
        tap(bubble, 1);
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductlistActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("京东 电动牙刷", list.getStringExtra("search"));
        assertEquals(2, FloatViewService.floatplatform);
        assertFalse(texts(bubble).contains("点击查看全部"));
    }

    @Test
    public void copiedProductIsBoughtInItsAppAndDoubleTapOpensTheApp() {
        View bubble = switchOn();
        ShellTest.copy("http://item.jd.shop.example/100020001.html");
        tap(bubble, 1);
        assertTrue(texts(bubble), texts(bubble).contains("点击立即购买"));
        tap(bubble, 1);
        Intent buy = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, buy.getAction());
        assertTrue(buy.getDataString(), buy.getDataString().contains("100020001"));
        tap(bubble, 2);
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void doubleTapOnABubbleBroughtBackWithoutTheAppDoesNotCrash() {
        View bubble = switchOn();
        MainActivity.context = null; // the system restarted the bubble's service in a new process
        tap(bubble, 2);
        assertNull(shadowOf(main).getNextStartedActivity());
        MainActivity.context = main;
    }

    @Test
    public void switchNeedsOverlayPermissionAndAnEmptyClipboardIsNamed() {
        ShadowSettings.setCanDrawOverlays(false);
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        set.findViewById(R.id.set_float).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(set).getNextStartedActivity().getAction());
        assertFalse("on".equals(SharedPreferencesUtils.getSharedPreferences("phone", "float")));
        View bubble = switchOn();
        tap(bubble, 1);
        assertEquals("请先复制搜索内容", ShadowToast.getTextOfLatestToast());
        SetActivity again = Robolectric.buildActivity(SetActivity.class).setup().get();
        again.findViewById(R.id.set_float).performClick();
        assertEquals("off", SharedPreferencesUtils.getSharedPreferences("phone", "float"));
        assertEquals(FloatViewService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    /** Settings → floating window on (overlay granted); the service it starts shows the bubble. */
    private View switchOn() {
        ShadowSettings.setCanDrawOverlays(true);
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        set.findViewById(R.id.set_float).performClick();
        Intent start = shadowOf(set).getNextStartedService();
        assertEquals(FloatViewService.class.getName(), start.getComponent().getClassName());
        assertEquals("on", SharedPreferencesUtils.getSharedPreferences("phone", "float"));
        Robolectric.buildService(FloatViewService.class, start).create();
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews();
        assertFalse(views.isEmpty());
        return views.get(views.size() - 1);
    }

    /** Taps the bubble; a single tap goes through the translucent JumpActivity, which reads the clipboard. */
    private void tap(View bubble, int times) {
        for (int i = 0; i < times; i++) {
            long now = SystemClock.uptimeMillis();
            bubble.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
            bubble.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        if (times > 1) return;
        Intent jump = shadowOf(main).getNextStartedActivity();
        assertNotNull(jump);
        assertEquals(JumpActivity.class.getName(), jump.getComponent().getClassName());
        String before = texts(bubble);
        int toasts = ShadowToast.shownToastCount();
        Robolectric.buildActivity(JumpActivity.class, jump).setup();
        waitFor("bubble answer", () -> !texts(bubble).equals(before) || ShadowToast.shownToastCount() > toasts
                || shadowOf(main).peekNextStartedActivity() != null);
    }
}

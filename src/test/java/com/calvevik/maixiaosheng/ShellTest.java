package com.calvevik.maixiaosheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvevik.maixiaosheng.Activity.DetailspageActivity;
import com.calvevik.maixiaosheng.Activity.PrivacypolicyActivity;
import com.calvevik.maixiaosheng.Activity.ProductlistActivity;
import com.calvevik.maixiaosheng.Activity.SignupActivity;
import com.calvevik.maixiaosheng.Activity.SplashActivity;
import com.calvevik.maixiaosheng.Activity.UserAgreementActivity;
import com.calvevik.maixiaosheng.FloatView.FloatViewService;
import com.calvevik.maixiaosheng.Utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class ShellTest extends AppTest {
    private static final String NONE = "数据获取失败";

    @Test
    public void startOpensMainWithFourTabsAndTheAgreement() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(SplashActivity.bitmap);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        String shown = screen(main);
        System.out.println("First screen: " + shown);
        for (String tab : new String[]{"首页", "订单", "我的", "团队"}) {
            assertTrue(tab + " in " + shown, shown.contains(tab));
        }
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("《买小生用户协议》"));
        ImageView logo = main.findViewById(R.id.home_logo);
        waitFor("logo from the stand-in", () -> logo.getDrawable() != null);
    }

    @Test
    public void agreeingLeadsToOverlayAndNotificationPromptsAndTheTutorial() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertEquals(UserAgreementActivity.class.getName(), clickSpan(main, agreement, R.id.dialog_useragreement));
        assertEquals(PrivacypolicyActivity.class.getName(), clickSpan(main, agreement, R.id.dialog_privacypolicy));
        agreement.findViewById(R.id.dialog_agree).performClick();
        Dialog overlay = ShadowDialog.getLatestDialog();
        assertTrue(dialogText(overlay).contains("开启悬浮窗权限"));
        overlay.findViewById(R.id.dialog_sure).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(main).getNextStartedActivity().getAction());
        assertTrue(dialogText(ShadowDialog.getLatestDialog()).contains("通知权限"));
        Dialog course = shownWith(R.id.course_next);
        assertNotNull("page 1 picture", ((ImageView) course.findViewById(R.id.course_top)).getDrawable());
        for (int page = 0; page < 3; page++) {
            course.findViewById(R.id.course_next).performClick();
        }
        assertFalse(course.isShowing());
        // agreed once: a new start shows no agreement
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(dialogText(ShadowDialog.getLatestDialog()).contains("《买小生用户协议》"));
    }

    @Test
    public void refusingTwiceEndsTheApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_disagree).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(dialogText(again).contains("如您仍不同意"));
        assertEquals(PrivacypolicyActivity.class.getName(), clickSpan(main, again, R.id.dialog_again_privacypolicy));
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            again.findViewById(R.id.dialog_disagree).performClick();
            throw new AssertionError("the app did not end");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(old);
        }
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertEquals(NONE, SharedPreferencesUtils.getSharedPreferences("phone", "agree"));
    }

    @Test
    public void agreeingAtTheSecondChanceWithOverlayGrantedStartsTheBubbleAndTutorial() {
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_disagree).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_agree).performClick();
        assertEquals(FloatViewService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
        assertNotNull(shownWith(R.id.course_next));
        assertEquals("agree", SharedPreferencesUtils.getSharedPreferences("phone", "agree"));
    }

    @Test
    public void newerVersionOffersUpdateAndHandsTheApkToTheInstaller() throws Exception {
        get("/stub/version?v=2.0");
        agreed();
        ShadowEnvironment.addExternalDir("sdcard"); // the phone's shared storage, which the host lacks
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("update dialog", () -> dialogText(ShadowDialog.getLatestDialog()).contains("新版本2.0"));
        allFilesAccess(AppOpsManager.MODE_ERRORED);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_agree).performClick();
        Intent access = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, access.getAction());
        allFilesAccess(AppOpsManager.MODE_ALLOWED); // granted by the user on that settings screen
        shadowOf(main).receiveResult(access, android.app.Activity.RESULT_OK, null);
        assertTrue(dialogText(ShadowDialog.getLatestDialog()).contains("正在下载新版本"));
        Intent[] install = new Intent[1];
        waitFor("installer", () -> (install[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("com.calvevik.maixiaosheng.fileprovider", install[0].getData().getAuthority());
    }

    @Test
    public void sameVersionOffersNoUpdate() {
        agreed();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor("update reply", () -> !ShadowLog.getLogsForTag("update").isEmpty());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void copiedLinkShowsTheProductAndBuyOpensDetails() {
        agreed();
        copy("【京东】无线蓝牙耳机 http://item.jd.shop.example/100020001.html");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog product = waitForDialog(R.id.dialog_shared);
        String shown = dialogText(product);
        assertTrue(shown, shown.contains("京东") && shown.contains("预计补贴"));
        product.findViewById(R.id.dialog_agree).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailspageActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("100020001", details.getStringExtra("id"));
        assertEquals(2, details.getIntExtra("type", 0));
        // a copied product title: the same dialog, whose share button opens details to share
        copy("智能手环心率血氧监测运动计步");
        ActivityController<ProductlistActivity> list = Robolectric.buildActivity(ProductlistActivity.class).setup();
        Dialog titled = waitForDialog(R.id.dialog_shared);
        assertTrue(dialogText(titled).contains("智能手环"));
        titled.findViewById(R.id.dialog_shared).performClick();
        Intent share = shadowOf(list.get()).getNextStartedActivity();
        assertEquals("100020002", share.getStringExtra("id"));
        assertEquals(1, share.getIntExtra("shared", 0));
    }

    @Test
    public void copiedTextShowsSearchOrNoProductAndIsLookedUpOnce() {
        agreed();
        copy("京东 电动牙刷");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        Dialog search = waitForDialog(R.id.dialog_searchtext);
        assertEquals(View.VISIBLE, search.findViewById(R.id.dialog_recommend_jd).getVisibility());
        search.findViewById(R.id.dialog_jd).performClick();
        Intent list = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(ProductlistActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("京东 电动牙刷", list.getStringExtra("search"));
        int shown = ShadowDialog.getShownDialogs().size();
        c.pause().resume(); // the same text: no lookup
        copy("http://unknown.shop.example/x");
        c.pause().resume();
        Dialog none = waitForDialog(R.id.dialog_disagree);
        assertTrue(dialogText(none).contains("未找到相关商品"));
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size()); // lookups run in turn
    }

    @Test
    public void otherTabsNeedSignInAndMainHandlerReturnsHome() {
        MainActivity out = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int tab : new int[]{R.id.main_order, R.id.main_my, R.id.main_team}) {
            out.findViewById(tab).performClick();
            assertEquals(SignupActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());
        }
        assertTrue(out.findViewById(R.id.main_home).isSelected());
        signInSeededUser();
        MainActivity in = Robolectric.buildActivity(MainActivity.class).setup().get();
        in.findViewById(R.id.main_team).performClick();
        assertNull(shadowOf(in).getNextStartedActivity());
        assertTrue(in.findViewById(R.id.main_team).isSelected());
        MainActivity.mainHandler.sendEmptyMessage(1);
        waitFor("home tab", () -> in.findViewById(R.id.main_home).isSelected());
        assertFalse(in.findViewById(R.id.main_team).isSelected());
    }

    @Test
    public void expiredTokenIsRenewedThroughGetToken() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        signInSeededUser();
        get("/stub/expire?phone=13800000001");
        main.findViewById(R.id.main_order).performClick();
        waitFor("new token", () -> !token().equals("seed-access-a"));
        assertEquals(32, token().length());
        assertEquals("seed-refresh-a", SharedPreferencesUtils.getSharedPreferences("admin", "refresh_token"));
        assertEquals("on", SharedPreferencesUtils.getSharedPreferences("admin", "online"));
    }

    @Test
    public void unknownTokenOrRevokedRefreshSignsOut() throws Exception {
        for (boolean revoked : new boolean[]{false, true}) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            signInSeededUser();
            if (revoked) {
                get("/stub/expire?phone=13800000001&refresh=1");
            } else {
                SharedPreferencesUtils.putSharedPreferences("admin", "access_token", "no-such-token");
            }
            main.findViewById(R.id.main_order).performClick();
            Intent[] next = new Intent[1];
            waitFor("sign-in", () -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
            assertEquals(SignupActivity.class.getName(), next[0].getComponent().getClassName());
            assertEquals("登录过期，请重新登录", ShadowToast.getTextOfLatestToast());
            assertEquals("off", SharedPreferencesUtils.getSharedPreferences("admin", "online"));
            assertEquals(NONE, token());
            assertFalse(MainActivity.is_signup);
        }
    }

    private static void allFilesAccess(int mode) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.getApplicationInfo().uid, app.getPackageName(), mode);
    }

    private static String token() {
        return SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
    }

    static void agreed() {
        SharedPreferencesUtils.putSharedPreferences("phone", "agree", "agree");
    }

    static void copy(String text) {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("copy", text));
    }

    static String dialogText(Dialog dialog) {
        return dialog == null ? "" : texts(dialog.getWindow().getDecorView());
    }

    /** The shown dialog holding the view, waited for. */
    static Dialog waitForDialog(int id) {
        waitFor("dialog", () -> shownWith(id) != null);
        return shownWith(id);
    }

    static Dialog shownWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) return shown.get(i);
        }
        return null;
    }

    /** Taps the link in a dialog text; the class name of the screen it opens. */
    private static String clickSpan(android.app.Activity activity, Dialog dialog, int id) {
        TextView tv = dialog.findViewById(id);
        ClickableSpan[] spans = ((Spanned) tv.getText()).getSpans(0, tv.length(), ClickableSpan.class);
        spans[0].onClick(tv);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}

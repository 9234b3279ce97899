package com.calvevik.maixiaosheng;

import static com.calvevik.maixiaosheng.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageView;

import com.calvevik.maixiaosheng.Activity.*;
import com.calvevik.maixiaosheng.FloatView.FloatViewService;
import com.calvevik.maixiaosheng.Utils.SharedPreferencesUtils;
import com.calvevik.maixiaosheng.zxing.android.CaptureActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;

public class ProfileTest extends AppTest {
    private static final String INVITE_LINK = "http://buy.calvevik.com/?path=calvevik%3A%2F%2Fmaixiaosheng%3A8080%2Fhome%3Fqrcode%3D";

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static MainActivity myTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_my).performClick();
        String code = SharedPreferencesUtils.getSharedPreferences("admin", "referralCode");
        waitFor("profile", () -> screen(main).contains(code + "|"));
        return main;
    }

    private static void signInUserB() {
        SharedPreferencesUtils.putSharedPreferences("admin", "access_token", "seed-access-b");
        SharedPreferencesUtils.putSharedPreferences("admin", "referralCode", "MXS002");
        SharedPreferencesUtils.putSharedPreferences("admin", "online", "on");
    }

    private static <T extends Activity> T open(Activity from, int id, Class<T> cls) {
        from.findViewById(id).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? "" : texts(d.getWindow().getDecorView());
    }

    private static void tapInPopup(int id) {
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    private static Uri picture(Bitmap bitmap) throws Exception {
        File file = new File(app().getCacheDir(), "pic" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private static String decodeQr(ImageView view) throws Exception {
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    @Test
    public void myTabShowsTheProfileAndOpensEveryScreen() {
        signInSeededUser();
        MainActivity main = myTab();
        String shown = screen(main);
        for (String s : new String[]{"小麦|", "MXS001|", "/800|", "128.60|", "￥6.50|", "填写邀请码"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
        int[] rows = {R.id.my_ll_set, R.id.my_icon, R.id.my_ll_set_bottom, R.id.my_immediate, R.id.my_ll_Reimbursement,
                R.id.my_ll_profit, R.id.my_ll_order, R.id.my_ll_collection, R.id.my_ll_inputcode, R.id.my_ll_feedback,
                R.id.my_ll_task, R.id.my_seedata_ll};
        Class<?>[] screens = {SetActivity.class, SetActivity.class, SetActivity.class, WithdrawalActivity.class,
                ProfitdetaActivity.class, ProfitdetaActivity.class, OrderActivity.class, CollectionActivity.class,
                InputcodeActivity.class, FeedbackActivity.class, PersonalTaskActivity.class, RedenvelopesActivity.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void copiedInviteCodeIsNotLookedUpAsAProduct() {
        signInSeededUser();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        c.get().findViewById(R.id.main_my).performClick();
        waitFor("profile", () -> screen(c.get()).contains("MXS001|"));
        c.get().findViewById(R.id.my_copy).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) c.get().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("MXS001", cm.getPrimaryClip().getItemAt(0).getText().toString());
        c.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        cm.setPrimaryClip(ClipData.newPlainText("Label", "纯棉短袖T恤男夏季宽松圆领上衣"));
        c.pause().resume();
        waitFor("product dialog", () -> dialogText().contains("纯棉短袖T恤"));
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(texts(d.getWindow().getDecorView()).contains("MXS001"));
        }
    }

    @Test
    public void settingsRenameIsShownHereAndOnMyTab() {
        signInSeededUser();
        MainActivity main = myTab();
        SetActivity set = open(main, R.id.my_ll_set, SetActivity.class);
        waitFor("authorisation labels", () -> screen(set).contains("已授权|") && screen(set).contains("未授权|"));
        set.findViewById(R.id.set_name).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.dialog_modifyname_sure).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) d.findViewById(R.id.dialog_modifyname_edt)).setText("一二三四五六七八九十一二三四五");
        d.findViewById(R.id.dialog_modifyname_sure).performClick();
        assertEquals("昵称过长", ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) d.findViewById(R.id.dialog_modifyname_edt)).setText("麦穗儿");
        d.findViewById(R.id.dialog_modifyname_sure).performClick();
        waitFor("new name", () -> !d.isShowing());
        assertTrue(screen(set).contains("麦穗儿|"));
        assertTrue(screen(main).contains("麦穗儿|"));
    }

    @Test
    public void settingsAvatarUploadIsShownHereAndOnMyTab() throws Exception {
        signInSeededUser();
        MainActivity main = myTab();
        SetActivity set = open(main, R.id.my_ll_set, SetActivity.class);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        set.findViewById(R.id.set_icon).performClick();
        Intent pick = shadowOf(set).getNextStartedActivityForResult().intent;
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        shadowOf(set).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture(photo)));
        ImageView head = set.findViewById(R.id.set_icon_head);
        waitFor("uploaded avatar", () -> head.getDrawable() != null && head.getDrawable().getIntrinsicWidth() == 48);
        assertEquals(48, ((ImageView) main.findViewById(R.id.my_icon)).getDrawable().getIntrinsicWidth());
        ImageView icon = myTab().findViewById(R.id.my_icon);
        waitFor("avatar from the server", () -> icon.getDrawable() != null && icon.getDrawable().getIntrinsicWidth() == 48);
    }

    @Test
    public void settingsKeepsTheShownAvatarWhenItsDownloadFails() {
        signInSeededUser();
        SharedPreferencesUtils.putSharedPreferences("admin", "headimgurl", HOST + "/upload/none.png");
        SetActivity.bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        waitFor("authorisation labels", () -> screen(set).contains("已授权|"));
        assertEquals(48, ((ImageView) set.findViewById(R.id.set_icon_head)).getDrawable().getIntrinsicWidth());
    }

    @Test
    public void settingsSignOutLocksTheTabs() {
        signInSeededUser();
        MainActivity main = myTab();
        SetActivity set = open(main, R.id.my_ll_set, SetActivity.class);
        set.findViewById(R.id.set_back).performClick();
        assertTrue(set.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen(main).contains("MXS001|"));
        main.findViewById(R.id.main_team).performClick();
        assertEquals(SignupActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static String litLevels(MainActivity main) {
        StringBuilder lit = new StringBuilder();
        for (int id : new int[]{R.id.my_lv1, R.id.my_lv2, R.id.my_lv3}) {
            lit.append(main.findViewById(id).getBackground() instanceof BitmapDrawable ? '1' : '0');
        }
        return lit.toString();
    }

    @Test
    public void levelIconsFollowTheUserSignedInNow() {
        AccountTest.signInByPhone("13900000003");
        MainActivity main = myTab();
        assertEquals("小红 has 2100 growth: level 3", "111", litLevels(main));
        SetActivity set = open(main, R.id.my_ll_set, SetActivity.class);
        set.findViewById(R.id.set_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        signInSeededUser();
        main.findViewById(R.id.main_my).performClick();
        waitFor("user A's profile", () -> screen(main).contains("MXS001|"));
        assertEquals("user A has 620 growth: level 1", "100", litLevels(main));
    }

    @Test
    public void splitScreenNarrowsTheGrowthBar() {
        AccountTest.signInByPhone("13700000020");
        MainActivity main = myTab();
        ReflectionHelpers.callInstanceMethod(Activity.class, main, "dispatchMultiWindowModeChanged",
                ClassParameter.from(boolean.class, true), ClassParameter.from(Configuration.class, main.getResources().getConfiguration()));
        assertEquals(50, main.findViewById(R.id.my_expbar).getLayoutParams().width);
    }

    @Test
    public void settingsFloatSwitchAndPages() {
        signInSeededUser();
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        ShadowSettings.setCanDrawOverlays(false);
        set.findViewById(R.id.set_float).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(set).getNextStartedActivity().getAction());
        ShadowSettings.setCanDrawOverlays(true);
        set.findViewById(R.id.set_float).performClick();
        assertEquals(FloatViewService.class.getName(), shadowOf(set).getNextStartedService().getComponent().getClassName());
        assertEquals("on", SharedPreferencesUtils.getSharedPreferences("phone", "float"));
        set.findViewById(R.id.set_float).performClick();
        assertEquals("off", SharedPreferencesUtils.getSharedPreferences("phone", "float"));
        open(set, R.id.set_agreement, UserAgreementActivity.class);
        open(set, R.id.set_conceal, PrivacypolicyActivity.class);
        open(set, R.id.set_contactme, ContactUsActivity.class);
    }

    @Test
    public void inviteCodeTypedJoinsTheTeamAndHidesTheRow() {
        AccountTest.signInByPhone("13912345601");
        MainActivity main = myTab();
        assertTrue(screen(main).contains("填写邀请码"));
        InputcodeActivity in = open(main, R.id.my_ll_inputcode, InputcodeActivity.class);
        in.findViewById(R.id.inputcode_btn).performClick();
        assertEquals("邀请码不能为空", ShadowToast.getTextOfLatestToast());
        type(in, R.id.inputcode_edt, "ZZ0000");
        in.findViewById(R.id.inputcode_btn).performClick();
        waitFor("unknown code", () -> "邀请码不存在或者不能更改".equals(ShadowToast.getTextOfLatestToast()));
        type(in, R.id.inputcode_edt, "MXS001");
        in.findViewById(R.id.inputcode_btn).performClick();
        waitFor("success dialog", () -> dialogText().contains("恭喜您已加入小麦的团队"));
        assertFalse(screen(main).contains("填写邀请码"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn).performClick();
        assertTrue(in.isFinishing());
    }

    @Test
    public void inviteCodeScannedFromAQrPicture() throws Exception {
        // User B's invite screen shows the QR; a new user on another phone scans a picture of it.
        signInUserB();
        ImageView shownQr = Robolectric.buildActivity(InvitenewActivtity.class).setup().get().findViewById(R.id.invitenew_QRcode);
        Uri qr = picture(((BitmapDrawable) shownQr.getDrawable()).getBitmap());
        SharedPreferencesUtils.putSharedPreferences("admin", "online", "off");
        AccountTest.signInByPhone("13912345602");
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        InputcodeActivity in = Robolectric.buildActivity(InputcodeActivity.class).setup().get();
        in.findViewById(R.id.inputcode_ll_scan).performClick();
        Intent scan = shadowOf(in).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        Intent pick = shadowOf(capture).getNextStartedActivityForResult().intent;
        shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(qr));
        shadowOf(in).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        assertEquals("MXS002", ((android.widget.EditText) in.findViewById(R.id.inputcode_edt)).getText().toString());
        in.findViewById(R.id.inputcode_btn).performClick();
        waitFor("success dialog", () -> dialogText().contains("恭喜您已加入阿生的团队"));
    }

    @Test
    public void inviteDeepLinkAsksThenJoins() {
        AccountTest.signInByPhone("13912345603");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("calvevik://maixiaosheng:8080/home?qrcode=MXS001"));
        assertEquals(InputcodeActivity.class.getName(), app().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        InputcodeActivity in = Robolectric.buildActivity(InputcodeActivity.class, link).setup().get();
        assertTrue(dialogText().contains("是否使用邀请码 MXS001 加入团队？"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("success dialog", () -> dialogText().contains("恭喜您已加入小麦的团队"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(in).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void inviteFriendsQrShareCopyAndChief() throws Exception {
        signInSeededUser();
        AccountTest.installWeChat();
        myTab(); // the invite screen is reached from the running app
        InvitenewActivtity inv = Robolectric.buildActivity(InvitenewActivtity.class).setup().get();
        assertEquals(INVITE_LINK + "MXS001", decodeQr(inv.findViewById(R.id.invitenew_QRcode)));
        inv.findViewById(R.id.invitenew_share).performClick();
        tapInPopup(R.id.share_link);
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) inv.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(INVITE_LINK + "MXS001", cm.getPrimaryClip().getItemAt(0).getText().toString());
        inv.findViewById(R.id.invitenew_share).performClick();
        tapInPopup(R.id.share_freind);
        assertEquals(0, AccountTest.sentToWeChat().getInt("_wxapi_sendmessagetowx_req_scene"));
        inv.findViewById(R.id.invitenew_share).performClick();
        tapInPopup(R.id.share_image);
        assertEquals(INVITE_LINK + "MXS001", decodeQr(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.share_qr_code)));
        assertNotNull("poster picture", ((ImageView) shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.share_image)).getDrawable());
        waitFor("team of 7 lets the chief QR open", () -> {
            inv.findViewById(R.id.chief).performClick();
            return dialogText().contains("保存");
        });
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowDialog.getLatestDialog().findViewById(R.id.save_qr_code).performClick();
        assertEquals("二维码保存成功", ShadowToast.getTextOfLatestToast());
        ShadowDialog.reset();
        signInUserB();
        InvitenewActivtity invB = Robolectric.buildActivity(InvitenewActivtity.class).setup().get();
        waitFor("team size", () -> ReflectionHelpers.getField(invB, "listviewcommoditydata") != null);
        invB.findViewById(R.id.chief).performClick();
        assertEquals("您的团队成员不足5人，赶快去邀请更多好友吧~", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void chiefQrIsNotSavedWhenStorageIsRefused() {
        signInSeededUser();
        myTab();
        InvitenewActivtity inv = Robolectric.buildActivity(InvitenewActivtity.class).setup().get();
        waitFor("chief dialog", () -> {
            inv.findViewById(R.id.chief).performClick();
            return dialogText().contains("保存");
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.save_qr_code).performClick();
        FeedbackTest.answerPermission(inv, PackageManager.PERMISSION_DENIED);
        assertNull("refused: no save, no second request", shadowOf(inv).getNextStartedActivityForResult());
    }

    @Test
    public void immediateReimbursementShowsSelfAndFirstThreeInvitees() {
        signInSeededUser();
        ImmediaterembursementActivity im = Robolectric.buildActivity(ImmediaterembursementActivity.class).setup().get();
        waitFor("invitees", () -> screen(im).contains("小麦|") && screen(im).contains("小红|"));
        String shown = screen(im);
        assertTrue(shown, shown.contains("大壮|") && shown.contains("139****0005|") && !shown.contains("阿生"));
        open(im, R.id.immediate_btn, InvitenewActivtity.class);
    }
}

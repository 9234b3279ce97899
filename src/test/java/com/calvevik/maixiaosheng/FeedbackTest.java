package com.calvevik.maixiaosheng;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.VideoView;

import androidx.core.widget.NestedScrollView;

import com.calvevik.maixiaosheng.Activity.FeedbackActivity;
import com.calvevik.maixiaosheng.Activity.ReimbursementGuideActivity;
import com.calvevik.maixiaosheng.Activity.SplashActivity;
import com.calvevik.maixiaosheng.Activity.VideoViewActivity;
import com.calvevik.maixiaosheng.Activity.WebViewActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** Feedback with a picture, the reimbursement guide, the tutorial video, the web page. */
public class FeedbackTest extends AppTest {

    static MainActivity start() {
        signInSeededUser();
        Intent next = shadowOf(Robolectric.buildActivity(SplashActivity.class).setup().get()).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void grant(String permission) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
    }

    /** The user answers the storage permission dialog the activity asked for. */
    static void answerPermission(Activity a, int result) {
        String[] asked = shadowOf(a).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
    }

    /** Feedback opened from the My tab. */
    static FeedbackActivity feedback() {
        MainActivity main = start();
        main.findViewById(R.id.main_my).performClick();
        waitFor("my tab", () -> main.findViewById(R.id.my_ll_feedback) != null);
        main.findViewById(R.id.my_ll_feedback).performClick();
        return Robolectric.buildActivity(FeedbackActivity.class, next()).setup().get();
    }

    /** Picks a picture from the gallery: a PNG from the stand-in, handed back by the picker. */
    static byte[] pickPicture(FeedbackActivity f) throws Exception {
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        f.findViewById(R.id.feedback_img_add).performClick();
        Intent pick = shadowOf(f).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File png = new File(f.getCacheDir(), "shot.png");
        try (InputStream in = new URL(HOST + "/img/shot.png?w=64&h=48").openStream()) {
            Files.write(png.toPath(), in.readAllBytes());
        }
        shadowOf(f).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        return Files.readAllBytes(png.toPath());
    }

    static JSONArray kept() throws Exception {
        return new JSONObject(get("/stub/feedback")).getJSONArray("feedback");
    }

    static Dialog dialog(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) return d;
        }
        return null;
    }

    @Test
    public void suggestionWithPictureIsUploadedKeptAndClosesTheScreen() throws Exception {
        FeedbackActivity f = feedback();
        f.findViewById(R.id.feedback_ll_proposal).performClick();
        byte[] picture = pickPicture(f);
        ((EditText) f.findViewById(R.id.feedback_edt)).setText("希望增加拼多多的搜索筛选");
        f.findViewById(R.id.feedback_btn_ok).performClick();
        waitFor("thank-you dialog", () -> dialog("感谢您的反馈") != null);

        JSONObject stored = kept().getJSONObject(0);
        assertEquals("希望增加拼多多的搜索筛选", stored.getString("content"));
        assertEquals(2, stored.getInt("type"));
        String url = stored.getJSONArray("urls").getString(0);
        assertTrue(url, url.startsWith(HOST + "/upload/"));
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(picture, in.readAllBytes());
        }
        dialog("感谢您的反馈").findViewById(R.id.dialog_ok).performClick();
        assertTrue(f.isFinishing());
    }

    @Test
    public void emptyTextRefusedPictureOptionalTooLargeDroppedFailedUploadSaysSo() throws Exception {
        FeedbackActivity f = feedback();
        f.findViewById(R.id.feedback_btn_ok).performClick();
        assertEquals("问题或者建议不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, kept().length());

        ((EditText) f.findViewById(R.id.feedback_edt)).setText("订单没有同步");
        f.findViewById(R.id.feedback_btn_ok).performClick();
        waitFor("thank-you dialog", () -> dialog("感谢您的反馈") != null);
        JSONObject stored = kept().getJSONObject(0);
        assertEquals(1, stored.getInt("type"));
        assertEquals(0, stored.getJSONArray("urls").length());
        dialog("感谢您的反馈").dismiss();

        java.awt.image.BufferedImage big = new java.awt.image.BufferedImage(4000, 4000, java.awt.image.BufferedImage.TYPE_BYTE_BINARY);
        File huge = new File(f.getCacheDir(), "huge.png");
        javax.imageio.ImageIO.write(big, "png", huge);
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        f.findViewById(R.id.feedback_img_add).performClick();
        shadowOf(f).receiveResult(shadowOf(f).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(huge)));
        assertEquals("图片过大", ShadowToast.getTextOfLatestToast());
        f.findViewById(R.id.feedback_btn_ok).performClick();
        waitFor("sent without the picture", () -> dialog("感谢您的反馈") != null);
        assertEquals(0, kept().getJSONObject(1).getJSONArray("urls").length());
        dialog("感谢您的反馈").dismiss();

        pickPicture(f);
        get("/stub/expire?phone=13800000001");
        f.findViewById(R.id.feedback_btn_ok).performClick();
        waitFor("upload refused", () -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, kept().length());
        assertTrue(f.findViewById(R.id.feedback_btn_ok).isClickable());
    }

    @Test
    public void pickWithNoPathSendsTheTextAlone() throws Exception {
        FeedbackActivity f = feedback();
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        f.findViewById(R.id.feedback_img_add).performClick();
        shadowOf(f).receiveResult(shadowOf(f).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/9")));
        ((EditText) f.findViewById(R.id.feedback_edt)).setText("图片选不上");
        f.findViewById(R.id.feedback_btn_ok).performClick();
        waitFor("thank-you dialog", () -> dialog("感谢您的反馈") != null);
        assertEquals(0, kept().getJSONObject(0).getJSONArray("urls").length());
    }

    @Test
    public void guideScrollsBackToTopSavesItsPictureOnceAndOpensTheVideo() {
        MainActivity main = start();
        main.findViewById(R.id.home_task).performClick();
        ReimbursementGuideActivity g = Robolectric.buildActivity(ReimbursementGuideActivity.class, next()).setup().get();
        NestedScrollView scroll = g.findViewById(R.id.reimbursement_nestedscrollview);
        View top = g.findViewById(R.id.details_totop);
        scroll.scrollTo(0, 5000);
        waitFor("back-to-top button", top::isShown);
        top.performClick();
        assertFalse(top.isShown());

        g.findViewById(R.id.share).performClick();
        answerPermission(g, PackageManager.PERMISSION_DENIED);
        assertFalse("denied: nothing saved", new File(Environment.getExternalStorageDirectory(), "Poster").exists());
        g.findViewById(R.id.share).performClick();
        assertFalse("图片已经保存过啦".equals(ShadowToast.getTextOfLatestToast()));
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        answerPermission(g, PackageManager.PERMISSION_GRANTED);
        assertEquals("保存图片成功", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Poster").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        g.findViewById(R.id.share).performClick();
        assertEquals("图片已经保存过啦", ShadowToast.getTextOfLatestToast());

        g.findViewById(R.id.reimbursement_video).performClick();
        assertEquals(VideoViewActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void videoShowsItsSpinnerPlaysItsUrlAndClosesWhenDone() {
        VideoViewActivity v = Robolectric.buildActivity(VideoViewActivity.class).setup().get();
        VideoView video = v.findViewById(R.id.videoview);
        View spinner = v.findViewById(R.id.avi);
        assertTrue(spinner.isShown());
        assertEquals("https://media.example/video/app.m4v", shadowOf(video).getVideoURIString());
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertFalse(spinner.isShown());
        assertTrue(video.isPlaying());
        shadowOf(video).getOnErrorListener().onError(null, 1, 0);
        assertEquals("视频播放异常", ShadowToast.getTextOfLatestToast());
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertTrue(v.isFinishing());
    }

    @Test
    public void webPageLoadsItsUrlExtra() {
        String url = HOST + "/takeout/1?u=10001";
        WebViewActivity w = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("url", url)).setup().get();
        WebView web = w.findViewById(R.id.webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }
}

package com.calvevik.maixiaosheng;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import androidx.core.widget.NestedScrollView;

import com.calvevik.maixiaosheng.Activity.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

public class FeedbackTest extends AppTest {
    static MainActivity start() {
        signInSeededUser();
        Intent next = shadowOf(Robolectric.buildActivity(SplashActivity.class).setup().get()).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }
    static Intent next() { return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); }
    static void pause(long ms) { long e = System.currentTimeMillis() + ms; waitFor("x", () -> System.currentTimeMillis() > e); }

    @Test
    public void explore() throws Exception {
        MainActivity main = start();
        main.findViewById(R.id.main_my).performClick();
        pause(1500);
        main.findViewById(R.id.my_ll_feedback).performClick();
        Intent i = next();
        FeedbackActivity f = Robolectric.buildActivity(FeedbackActivity.class, i).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        f.findViewById(R.id.feedback_ll_proposal).performClick();
        f.findViewById(R.id.feedback_img_add).performClick();
        Intent pick = shadowOf(f).getNextStartedActivityForResult().intent;
        System.out.println("PICK " + pick);
        File png = new File(f.getCacheDir(), "shot.png");
        try (InputStream in = new URL(HOST + "/img/shot.png?w=64&h=64").openStream()) { Files.write(png.toPath(), in.readAllBytes()); }
        shadowOf(f).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        ((EditText) f.findViewById(R.id.feedback_edt)).setText("提现到账太慢");
        f.findViewById(R.id.feedback_btn_ok).performClick();
        pause(2500);
        System.out.println("DIALOG " + (ShadowDialog.getLatestDialog() == null ? null : texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())));
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        System.out.println("FB " + get("/stub/feedback"));
        main.findViewById(R.id.main_home).performClick();
        pause(500);
        main.findViewById(R.id.home_task).performClick();
        ReimbursementGuideActivity g = Robolectric.buildActivity(ReimbursementGuideActivity.class, next()).setup().get();
        NestedScrollView sv = g.findViewById(R.id.reimbursement_nestedscrollview);
        System.out.println("SV h=" + sv.getHeight() + " child=" + sv.getChildAt(0).getHeight());
        sv.scrollTo(0, 2000);
        pause(300);
        System.out.println("totop " + g.findViewById(R.id.details_totop).getVisibility() + " y=" + sv.getScrollY());
        g.findViewById(R.id.details_totop).performClick();
        pause(300);
        System.out.println("totop " + g.findViewById(R.id.details_totop).getVisibility() + " y=" + sv.getScrollY());
        g.findViewById(R.id.share).performClick();
        System.out.println("perm req " + shadowOf(g).getLastRequestedPermission());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        g.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        g.findViewById(R.id.reimbursement_video).performClick();
        VideoViewActivity v = Robolectric.buildActivity(VideoViewActivity.class, next()).setup().get();
        android.widget.VideoView vv = v.findViewById(R.id.videoview);
        System.out.println("video " + shadowOf(vv).getVideoURIString() + " avi=" + v.findViewById(R.id.avi).getVisibility());
        shadowOf(vv).getOnPreparedListener().onPrepared(null);
        System.out.println("avi=" + v.findViewById(R.id.avi).getVisibility() + " state " + shadowOf(vv).getCurrentVideoState());
        shadowOf(vv).getOnCompletionListener().onCompletion(null);
        System.out.println("finishing " + v.isFinishing());
    }
}

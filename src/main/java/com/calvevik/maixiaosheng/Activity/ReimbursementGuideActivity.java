/*
 * Shows a scrollable reimbursement guide with a video entry, a back-to-top button and a share
 * button that saves a bundled image. The scroll listener hides the back-to-top button while the
 * title image is still on screen. Tapping share decodes the image into thumbBmp and saves it
 * through ShareImage.saveImage, asking for storage permission first if needed. If the permission
 * dialog is shown, onRequestPermissionsResult finishes the save once it is granted. An item listener
 * for a share pop-up handles saving to the gallery and two ShareWechat targets.
 */
package com.calvevik.maixiaosheng.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.calvevik.maixiaosheng.Dialog.InvitenewSharePopwindow;
import com.calvevik.maixiaosheng.Dialog.ShareReimbursementPopwindow;
import com.calvevik.maixiaosheng.FloatView.FloatOnTouchListener;
import com.calvevik.maixiaosheng.R;
import com.calvevik.maixiaosheng.Utils.ShareImage;
import com.calvevik.maixiaosheng.Utils.ShareWechat;
import com.calvevik.maixiaosheng.Utils.ToastUtils;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class ReimbursementGuideActivity extends Activity implements View.OnClickListener {
    NestedScrollView reimbursement_nestedscrollview;
    ImageView details_totop;
    ImageView reimbursement_title,reimbursement_video,reimbursement_btn;
    LinearLayout reimbursement_ll;
    ImageView share;
    AVLoadingIndicatorView avi;
    Context context;
    /**
     * Both context and activity point at this instance, and the permission callback passes them to
     * ShareImage.saveImage.
     */
    Activity activity;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reimbursementguide);
        activity=this;
        context=this;
        reimbursement_nestedscrollview =findViewById(R.id.reimbursement_nestedscrollview);
        details_totop =findViewById(R.id.details_totop);
        reimbursement_title =findViewById(R.id.reimbursement_title);
        reimbursement_video =findViewById(R.id.reimbursement_video);
        reimbursement_btn =findViewById(R.id.reimbursement_btn);
        reimbursement_ll =findViewById(R.id.reimbursement_ll);
        avi=findViewById(R.id.avi);
        scrollviewListener();
        reimbursement_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens VideoViewActivity with no extras.
                Intent intent=new Intent(context, VideoViewActivity.class);
                startActivity(intent);
            }
        });
        details_totop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A zero-velocity fling is issued before the smooth scroll to the top. The button
                // hides at once instead of waiting for the scroll listener.
                reimbursement_nestedscrollview.fling(0);
                reimbursement_nestedscrollview.smoothScrollTo(0, 0);
                details_totop.setVisibility(View.GONE);
            }
        });

        share =findViewById(R.id.share);
        share.setOnClickListener(this);



    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (FloatOnTouchListener.is_jump) {
            finish();
        }
    }

    private void scrollviewListener() {

        reimbursement_nestedscrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // getLocalVisibleRect overwrites scrollBounds and returns true while any part of
                // the title is visible. The button therefore shows only once the title has
                // scrolled completely away.
                Rect scrollBounds = new Rect();
                reimbursement_nestedscrollview.getHitRect(scrollBounds);
                if (reimbursement_title.getLocalVisibleRect(scrollBounds)) {
                    details_totop.setVisibility(View.GONE);
                } else {
                    details_totop.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 1 is the storage request made by both save paths. The save runs only when
        // the permission was granted; a refused one leaves the picture unsaved for a later tap.
        switch (requestCode) {
            case 1:
                if (thumbBmp != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ShareImage.saveImage(thumbBmp, context, activity, avi, share);
                } else {
                    is_save = false;
                }
                break;
        }

    }

    public void onback(View view){
        onBackPressed();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();


    }

    private InvitenewSharePopwindow invitenewSharePopwindow;
    private ShareReimbursementPopwindow mpopwindow;
    /**
     * Handles taps inside the share pop-up, dismissing the pop-up first so every item closes it.
     */
    private View.OnClickListener itemsonclick = new View.OnClickListener(){
        public void onClick(View v) {
            mpopwindow.dismiss();
            switch (v.getId()){
                case R.id.share_image:
                    // Without storage permission this only asks for it; the save then happens in
                    // onRequestPermissionsResult through ShareImage instead of insertImage.
                    if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {

                        ActivityCompat.requestPermissions(ReimbursementGuideActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else {
                        if (thumbBmp != null) {
                            // insertImage adds the bitmap to the media store with a fixed title
                            // and description. The broadcast then asks the media scanner to scan a
                            // fixed file path.
                            MediaStore.Images.Media.insertImage(getContentResolver(), thumbBmp, "title", "description");
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File( "/sdcard/Boohee/image.jpg"))));
                        }
                    }
                    break;
                case R.id.share_freind:
                    // Both share targets need thumbBmp1 and show a failure toast when it is null.
                    if (thumbBmp1!=null){
                        ShareWechat.sharePic(thumbBmp1,SendMessageToWX.Req.WXSceneSession);
                    }else {
                        ToastUtils.toast("分享失败");
                    }
                    break;
                case R.id.share_pyq:
                    if (thumbBmp1!=null){
                        ShareWechat.sharePic(thumbBmp1,SendMessageToWX.Req.WXSceneTimeline);
                    }else {
                        ToastUtils.toast("分享失败");
                    }
                    break;

                default:
                    break;
            }
        }

    };
    /**
     * thumbBmp is decoded from R.mipmap.reimbursement_share on the first share tap. thumbBmp1 is
     * read only by the pop-up share items.
     */
    Bitmap thumbBmp,thumbBmp1;
    /**
     * Set to true when a save starts; a refused permission sets it back, so only a save that ran
     * shows the already-saved toast.
     */
    Boolean is_save=false;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.share:
                if (is_save){
                    ToastUtils.toast("图片已经保存过啦");
                    return;
                }
                is_save=true;
                Log.e("点击了","....");
                // The bitmap is decoded before the permission check so it is ready when
                // onRequestPermissionsResult runs.
                thumbBmp = BitmapFactory.decodeResource(getResources(),R.mipmap.reimbursement_share);
                if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {

                    ShareImage.saveImage(thumbBmp,this,this,avi,share);

                } else {
                    ActivityCompat.requestPermissions(ReimbursementGuideActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }

                break;
            default:
                break;
        }
    }
}

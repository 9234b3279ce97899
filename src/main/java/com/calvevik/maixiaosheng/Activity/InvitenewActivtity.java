/*
 * Shows the user's invite screen: it builds a share link from the stored referral code, draws it
 * as a 600x600 QR image, and fetches team data to decide whether the chief option may be used.
 * initData posts to the team query on an OkHttp thread and writes peoplenumber and chieftype back
 * on the UI thread, and onClick later reads peoplenumber to gate the chief dialog. The share
 * button opens a SharePopwindow whose item clicks go to itemsonclick, which reads shareUrl from
 * initView and thumbBmp from the share click. Saving the chief image needs storage write
 * permission; when it is missing, request code 1 hands the save to onRequestPermissionsResult.
 */
package com.calvevik.maixiaosheng.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.calvevik.maixiaosheng.Data.Listviewcommoditydata;
import com.calvevik.maixiaosheng.Dialog.InvitenewSharePopwindow;
import com.calvevik.maixiaosheng.Dialog.SharePopwindow;
import com.calvevik.maixiaosheng.FloatView.FloatOnTouchListener;
import com.calvevik.maixiaosheng.MainActivity;
import com.calvevik.maixiaosheng.Network.OkHttpUtil;
import com.calvevik.maixiaosheng.R;
import com.calvevik.maixiaosheng.Utils.EncodingUtils;
import com.calvevik.maixiaosheng.Utils.Httpcode;
import com.calvevik.maixiaosheng.Utils.ParseJson;
import com.calvevik.maixiaosheng.Utils.ScreenUtils;
import com.calvevik.maixiaosheng.Utils.ShareImage;
import com.calvevik.maixiaosheng.Utils.ShareWechat;
import com.calvevik.maixiaosheng.Utils.SharedPreferencesUtils;
import com.calvevik.maixiaosheng.Utils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class InvitenewActivtity extends Activity implements View.OnClickListener {
    ImageView invitenew_QRcode;
    LinearLayout invitenew_ll;
    ImageView chief;
    ImageView invitenew_share;
    /**
     * Referral code read from shared preferences in initView; it feeds both the share link and the
     * path built on each share click.
     */
    String QRcode = "";
    Bitmap thumbBmp;
    /**
     * Fixed web address whose path query carries the URL-encoded deep link; the same string is
     * drawn as the QR image, copied to the clipboard and sent by both link-share items.
     */
    private String shareUrl;
    String path="";
    TextView invitenew_redpackage;
    /**
     * Team size from the server; it stays 0 until a successful response, which keeps the chief
     * dialog locked because it needs at least 5.
     */
    int peoplenumber=0;
    TextView invitenew_numberpeople;
    /**
     * Operator grade from the server; the value "6" hides the chief button.
     */
    String chieftype="0";
    /**
     * Written on the OkHttp thread in onResponse and read later inside the Runnable posted to the
     * UI thread.
     */
    String responseBody=null;
    /**
     * bimaip is the generated invite QR and is shown on screen and in the image-share popup;
     * cheifbitmap is a bundled image that the chief dialog saves.
     */
    Bitmap bimaip,cheifbitmap;
    Context context;
    Listviewcommoditydata listviewcommoditydata;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initData starts the request before initView runs, but its callback is posted to the UI
        // thread, so it can only run after onCreate returns and chief has been found.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_invitenew);
        context = this;
        initData();
        initView();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Closes this screen when the user comes back to it while FloatOnTouchListener.is_jump is
        // set.
        if (FloatOnTouchListener.is_jump) finish();
    }

    private void initData() {
        // Sends an empty JSON object as the body, with the saved access token passed to
        // OkHttpUtil.
        String queryTeamUrl = getResources().getString(R.string.query_team);
        JSONObject jsonObject = new JSONObject();
        String token = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
        OkHttpUtil.PostOkHttp(queryTeamUrl, jsonObject.toString(), token, new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                Log.d("TAG", "错误: " + e.getMessage());

                // The failure toast is posted through MainActivity's static activity and is
                // dropped when that reference is null.
                if (MainActivity.activity==null) return;
                MainActivity.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        ToastUtils.toast("网络异常");

                    }
                });
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                // The body is read once here on the network thread and kept in the field, because
                // the UI Runnable runs later and cannot read the response again.
                responseBody = response.body().string();
                Log.d("TAG", "结果: " + responseBody);
                if (InvitenewActivtity.this==null)  return;
                InvitenewActivtity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (responseBody!=null) {
                            Log.e("返回值",responseBody);
                            // Only a response that Httpcode.requestcode accepts updates the team
                            // state; otherwise nothing is shown.
                            if (Httpcode.requestcode(responseBody)) {
                                listviewcommoditydata = ParseJson.getTeamJson(responseBody, "data");
                                String msg = "";
                                try {
                                    JSONObject jsonObject = new JSONObject(responseBody);
                                    msg = jsonObject.getString("msg");
                                } catch (Exception e) {
                                }

                                if (listviewcommoditydata != null) {

                                    Log.e("团队人数",listviewcommoditydata.getTotalPeopleNumber());
                                    // The parser may return the text "null" for the total; that
                                    // case leaves peoplenumber at its previous value, 0 on first
                                    // load.
                                    if (!listviewcommoditydata.getTotalPeopleNumber().equals("null"))
                                    peoplenumber=Integer.parseInt(listviewcommoditydata.getTotalPeopleNumber());
                                    chieftype = listviewcommoditydata.getOperatorGrade();
                                    // Grade "6" removes the chief entry point entirely instead of
                                    // showing the under-5 toast.
                                    if (chieftype.equals("6")){
                                        chief.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } else {
                            ToastUtils.toast("请求失败");
                        }
                    }
                });
            }
        });
    }

    private void initView() {
        invitenew_QRcode = (ImageView) findViewById(R.id.invitenew_QRcode);
        invitenew_ll = (LinearLayout) findViewById(R.id.invitenew_ll);
        chief = (ImageView) findViewById(R.id.chief);
        chief.setOnClickListener(this);
        invitenew_share = (ImageView) findViewById(R.id.invitenew_share);
        invitenew_share.setOnClickListener(this);

        SharedPreferencesUtils.getSharedPreferences("admin", "headimgurl").equals("headimgurl");
        QRcode = SharedPreferencesUtils.getSharedPreferences("admin", "referralCode");

        String encodedLink="";
        // The deep link ends with qrcode= followed by the referral code; for code AB12 it ends
        // with qrcode=AB12.
        String deepLink = "calvevik://maixiaosheng:8080/home?qrcode="+QRcode;
        try {
             // Encoding turns the deep link's ':' '/' '?' '=' into percent escapes, so the whole
             // link travels as the single value of path; if encoding throws, encodedLink stays empty.
             encodedLink=URLEncoder.encode(deepLink,"UTF-8");
            Log.e("encodeMsg",encodedLink);
        }catch (Exception e){

        }
        shareUrl="http://buy.calvevik.com/?path="+encodedLink;
        Log.e("shareUrl",shareUrl);
        String scanCodeUrl = getResources().getString(R.string.scan_code) + "?code=" + QRcode;
        // The QR encodes the full share link, not the scan-code address built just above.
        bimaip = EncodingUtils.createQRCode(shareUrl, 600, 600, null);
        invitenew_QRcode.setImageBitmap(bimaip);

        // Decoded once here so both the dialog's save button and the permission callback reuse the
        // same bitmap.
        cheifbitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.chief_qrcode);
    }

    public void onback(View view) {
        // Public View-taking handler that only delegates to onBackPressed.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chief:
                // The chief dialog opens only for a team of 5 or more; a team of 4 gets the
                // invite-more toast instead.
                if (peoplenumber>=5)
                showChiefdialog();
                else
                    ToastUtils.toast("您的团队成员不足5人，赶快去邀请更多好友吧~");
                break;
            case R.id.invitenew_share:
                // 实例化分享弹窗
                mpopwindow = new SharePopwindow(InvitenewActivtity.this, itemsonclick);
                //设置弹出窗体的背景
                ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
                // A fully transparent drawable replaces the popup's default background;
                // backgroundalpha then dims the screen to 0.5.
                mpopwindow.setBackgroundDrawable(dw);
                mpopwindow.backgroundalpha(InvitenewActivtity.this, 0.5f);  //透明度
                mpopwindow.showAtLocation(invitenew_ll, Gravity.BOTTOM, 0, 0); //显示窗口

                // Set after the popup is shown but before any item can be tapped, because taps
                // arrive later on the same UI thread.
                path = "/pages/index/index?rCode=" + QRcode;
                // Thumbnail that both link-share items in itemsonclick attach to the shared card.
                thumbBmp = BitmapFactory.decodeResource(InvitenewActivtity.this.getResources(), R.mipmap.app_download);
                break;

        }
    }

    private void showChiefdialog() {
        // Builds a fresh dialog on each call from dialog_cheif, with its white frame removed by a
        // transparent window background.
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_cheif, null, false);
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(context)
                .setView(view)
                .create();
        // 去掉周围白框
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView save_qr_code = view.findViewById(R.id.save_qr_code);
        save_qr_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With permission granted and the image present, it saves, toasts and dismisses;
                // if cheifbitmap is null the dialog stays open with no message.
                if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    if (cheifbitmap != null) {
                        ShareImage.saveImage(cheifbitmap, InvitenewActivtity.this, InvitenewActivtity.this, null, null);
                        ToastUtils.toast("二维码保存成功");
                        dialog.dismiss();
                    }
                } else {
                    // Request code 1 is the case handled in onRequestPermissionsResult, which
                    // performs the save afterwards once the permission is granted.
                    ActivityCompat.requestPermissions(InvitenewActivtity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            }
        });
        dialog.show();
        // Width is set after show() and is four fifths of the screen, with integer division first:
        // 1080 px gives 1080/5=216, then 216*4=864.
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(context) / 5 * 4, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Recreated on every share click; itemsonclick dismisses the current instance before acting.
     */
    private SharePopwindow mpopwindow;
    private InvitenewSharePopwindow invitenewSharePopwindow;
    private View.OnClickListener itemsonclick = new View.OnClickListener() {
        // Every item first dismisses the share popup, then acts on the view id.
        public void onClick(View v) {
            // 隐藏弹出窗口
            mpopwindow.dismiss();
            switch (v.getId()) {
                case R.id.share_image:

                    if (bimaip != null) {
                        // Opens a second bottom popup that shows the invite QR bitmap; nothing
                        // opens when bimaip is null.
                        invitenewSharePopwindow = new InvitenewSharePopwindow(InvitenewActivtity.this, bimaip);

                    //设置弹出窗体的背景
                    ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
                    invitenewSharePopwindow.setBackgroundDrawable(dw);
                    invitenewSharePopwindow.backgroundalpha(InvitenewActivtity.this, 0.5f);  //透明度
                    invitenewSharePopwindow.showAtLocation(invitenew_ll, Gravity.BOTTOM, 0, 0); //显示窗口
                    }
                    break;
                case R.id.share_link:
                    // The clipboard service comes from MainActivity's static context, not from
                    // this activity.
                    ClipboardManager clipboardManager = (ClipboardManager) MainActivity.context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData;
                    clipData = ClipData.newPlainText("Label", shareUrl);
                    clipboardManager.setPrimaryClip(clipData);
                    ToastUtils.toast("复制成功");
                    break;

                case R.id.share_freind:
                    // The two link-share calls differ only in their final flag: 0 here for
                    // share_freind, 1 for share_pyq.
                    ShareWechat.shareUrl(shareUrl,"您的好友向您分享了一个会员资格，点击立即领取",thumbBmp,"买小生",SendMessageToWX.Req.WXSceneSession);

                    break;
                case R.id.share_pyq:
                    ShareWechat.shareUrl(shareUrl,"您的好友向您分享了一个会员资格，点击立即领取",thumbBmp,"买小生",SendMessageToWX.Req.WXSceneTimeline);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Inserts the bitmap into the system media store with the title "Title" and parses the
     * returned string as a Uri.
     */
    public static Uri getUri(Context context, Bitmap image) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        String bitStr = MediaStore.Images.Media.insertImage(
                context.getContentResolver(), image, "Title", null);
        Log.d("TAG", "getUri: " + bitStr);
        return Uri.parse(bitStr);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Code 1 is the one sent from the dialog's save button; when the permission was
            // granted, it saves cheifbitmap if it exists.
            case 1:
                if (cheifbitmap != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ShareImage.saveImage(cheifbitmap, this, this, null, null);
                }
                break;
            default:
        }
    }

}

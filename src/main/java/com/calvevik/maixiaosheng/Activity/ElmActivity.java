/*
 * Fetches a takeout red-packet link from the server, then either opens it or offers ways to share
 * it. Both buttons call requse with a type. The server's "data" object fills the url, minurl and
 * h5url fields. Type 1 hands url to JumpApp.openTianMao. Any other type decodes the thumbnail into
 * thumbBmp and shows a SharePopwindow wired to itemsonclick. itemsonclick reads url and thumbBmp,
 * so its options only have real values after a successful response to a share request.
 */
package com.calvevik.maixiaosheng.Activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.calvevik.maixiaosheng.Dialog.MeituanSharePopwindow;
import com.calvevik.maixiaosheng.Dialog.SharePopwindow;
import com.calvevik.maixiaosheng.FloatView.FloatOnTouchListener;
import com.calvevik.maixiaosheng.Network.MyPostTask;
import com.calvevik.maixiaosheng.R;
import com.calvevik.maixiaosheng.Utils.EncodingUtils;
import com.calvevik.maixiaosheng.Utils.Httpcode;
import com.calvevik.maixiaosheng.Utils.JumpApp;
import com.calvevik.maixiaosheng.Utils.ResourcesUtils;
import com.calvevik.maixiaosheng.Utils.ShareWechat;
import com.calvevik.maixiaosheng.Utils.SharedPreferencesUtils;
import com.calvevik.maixiaosheng.Utils.ToastUtils;
import com.wang.avi.AVLoadingIndicatorView;

import org.json.JSONObject;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class ElmActivity extends Activity {
    LinearLayout elm_ll;
    SharePopwindow mpopwindow;
    Bitmap thumbBmp;
    MeituanSharePopwindow qrcodePopwindow;
    AVLoadingIndicatorView avi;
    /**
     * Null until a response parses; every share option in itemsonclick uses it.
     */
    String url;
    String minurl;
    String h5url;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elm);
        avi = findViewById(R.id.avi);
        elm_ll = findViewById(R.id.elm_ll);
        findViewById(R.id.elm_share_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 2 takes the share-popup branch once the link arrives.
                requse(2);
            }
        });
        findViewById(R.id.elm_btn).setOnClickListener(new View.OnClickListener() {//打开饿了么
            @Override
            public void onClick(View view) {
                // Type 1 opens the fetched link directly instead of showing the popup.
                requse(1);
            }
        });
    }

    /**
     * Shows the spinner and posts the same body for both types; the type only matters in the
     * callback. MyPostTask receives its arguments as body, endpoint, token, in that order.
     */
    void requse(final int type) {
        avi.setVisibility(View.VISIBLE);
        String requestUrl = ResourcesUtils.getString(R.string.takeOutFood);
        String token = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
        JSONObject json = new JSONObject();
        try {
            // The body is always {"state":2}, whichever button was pressed.
            json.put("state", 2);
        } catch (Exception e) {

        }
        new MyPostTask() {
            @Override
            public void onPostExecute(Object s) {
                super.onPostExecute(s);
                // The spinner is hidden for every response, including a null one, before any
                // checks.
                avi.setVisibility(View.GONE);
                String result = (String) s;
                if (result != null) {
                    // When Httpcode.requestcode rejects the result, this method shows nothing
                    // further.
                    if (Httpcode.requestcode(result)) {
                        try {
                            //成功
                            JSONObject resultJson = new JSONObject(result);
                            String data = resultJson.getString("data");
                            Log.e("data", data);
                            // "data" arrives as a JSON string and is parsed a second time. All
                            // three keys are read with getString, so if any is absent an exception
                            // lands in the empty catch and neither branch runs.
                            JSONObject dataJson = new JSONObject(data);
                            url = dataJson.getString("shortClickUrl");
                            minurl = dataJson.getString("wxMiniprogramPath");
                            h5url = dataJson.getString("h5");
                            Log.e("shortClickUrl", url);
                            if (type == 1) {
                                JumpApp.openTianMao(ElmActivity.this, url);
                            } else {
                                // Decoded here so the friend and moments share calls in
                                // itemsonclick have a thumbnail.
                                thumbBmp = BitmapFactory.decodeResource(getResources(), R.mipmap.fragment3_elm);
                                mpopwindow = new SharePopwindow(ElmActivity.this, itemsonclick);
                                mpopwindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                // Dims the window behind the popup to half opacity.
                                mpopwindow.backgroundalpha(ElmActivity.this, 0.5f);
                                mpopwindow.showAtLocation(elm_ll, Gravity.BOTTOM, 0, 0);
                            }
                        } catch (Exception e) {

                        }
                    }
                } else {
                    ToastUtils.toast("请求失败");
                }
            }
        }.execute(json, requestUrl, token);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A static flag set elsewhere; when it is true on return to this screen, the activity
        // closes itself.
        if (FloatOnTouchListener.is_jump) {
            finish();
        }
    }

    public void back(View v) {
        this.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    private View.OnClickListener itemsonclick = new View.OnClickListener() {
        public void onClick(View v) {
            // The popup is dismissed before acting, so every option also closes it.
            mpopwindow.dismiss();
            switch (v.getId()) {
                case R.id.share_image:
                    Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.fragment3_elm);
                    // Draws a 500×500 QR code of url with the icon bitmap; a null result skips the
                    // second popup without a message.
                    mBitmap = EncodingUtils.createQRCode(url, 500, 500, mBitmap);
                    if (mBitmap != null) {
                        qrcodePopwindow = new MeituanSharePopwindow(
                                ElmActivity.this, mBitmap, 2);
                        qrcodePopwindow
                                .setBackgroundDrawable(new ColorDrawable(
                                        android.graphics.Color.TRANSPARENT));
                        qrcodePopwindow
                                .backgroundalpha(ElmActivity.this,
                                        0.5f);
                        qrcodePopwindow
                                .showAtLocation(elm_ll,
                                        Gravity.BOTTOM, 0, 0);
                    }
                    break;
                case R.id.share_link: //复制
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies url as plain text under the label "Label".
                    ClipData mClipData = ClipData.newPlainText("Label", url);
                    cm.setPrimaryClip(mClipData);
                    ToastUtils.toast("复制成功");
                    break;
                case R.id.share_freind:   //推荐给好友
                    // The final argument 0 sends to a friend, while 1 on the next case posts to
                    // moments, as the case comments show.
                    ShareWechat.shareUrl(url, "您的好友向您分享了一个外卖红包，点击立即领取", thumbBmp, "饿了么", SendMessageToWX.Req.WXSceneSession);
                    break;
                case R.id.share_pyq:   //分享到朋友圈
                    ShareWechat.shareUrl(url, "您的好友向您分享了一个外卖红包，点击立即领取", thumbBmp, "饿了么", SendMessageToWX.Req.WXSceneTimeline);
                    break;
                default:
                    break;
            }
        }
    };

}

/*
 * Shows a screen with two image buttons that both fetch the same set of links from the server. One
 * button opens another app with the short link; the other opens a share sheet whose choices all
 * reuse the fetched h5 link. requse posts a fixed {"state":1} body with the stored access token,
 * then saves url, minurl and h5url in fields that itemsonclick reads later, so the share options
 * depend on a fetch having already filled them. When the activity is restarted, it closes itself
 * if FloatOnTouchListener.is_jump is set.
 */
package com.calvevik.maixiaosheng.Activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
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
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.wang.avi.AVLoadingIndicatorView;

import org.json.JSONObject;

public class MeituanActivity extends Activity {

    /**
     * Second popup that shows the generated QR code image; a new one is built each time the image
     * option is chosen.
     */
    MeituanSharePopwindow qrcodePopwindow;
    SharePopwindow mpopwindow;
    AVLoadingIndicatorView avi;
    /**
     * Filled from the server reply in requse. They stay null until a request gets that far, and
     * each later request overwrites them.
     */
    String url, minurl, h5url;
    LinearLayout meituan_ll;
    /**
     * Thumbnail passed to both share calls. It is decoded only on the share path, so it is still
     * null if only the jump button has been used.
     */
    Bitmap thumbBmp;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mt);
        avi = findViewById(R.id.avi);
        meituan_ll = findViewById(R.id.meituan_ll);
        ((ImageView) findViewById(R.id.mt_share_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requse(2);
            }
        });
        ((ImageView) findViewById(R.id.mt_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requse(1);
            }
        });

    }

    //1跳转APP  2直接分享
    void requse(int jumporshare) {
        // The spinner is shown before the request, and onPostExecute hides it whatever the
        // outcome.
        avi.setVisibility(View.VISIBLE);
        String path = ResourcesUtils.getString(R.string.takeOutFood);
        String token = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("state", 1);
        } catch (Exception e) {
        }
        // The task is started with the body, path and token in that order. The reply arrives in
        // onPostExecute as a String, and null there is treated as a failed request.
        new MyPostTask() {
            @Override
            public void onPostExecute(Object obj) {
                super.onPostExecute(obj);
                avi.setVisibility(View.GONE);
                String data = (String) obj;
                if (data != null) {
                    //解析数据
                    if (Httpcode.requestcode(data)) {
                        try {
                            // The payload is nested: the top-level "data" field holds a JSON
                            // string that is parsed a second time. A missing key throws from
                            // getString and ends processing there with the failure toast, so any
                            // field after it keeps its earlier value.
                            JSONObject reply = new JSONObject(data);
                            String linksText = reply.getString("data");
                            Log.e("data", linksText);
                            JSONObject links = new JSONObject(linksText);
                            url = links.getString("shortClickUrl");
                            minurl = links.getString("wxMiniprogramPath");
                            h5url = links.getString("h5");
                            Log.e("url", url);
                            Log.e("minurl", minurl);
                            Log.e("h5url", h5url);
                            if (jumporshare == 1) {
                                JumpApp.openMTApp(MeituanActivity.this, url);
                            } else {
                                // Decoded from the same mipmap that the QR option uses as the
                                // image inside its code.
                                thumbBmp = BitmapFactory.decodeResource(getResources(), R.mipmap.fragment3_mt);
                                mpopwindow = new SharePopwindow(MeituanActivity.this, itemsonclick);
                                // backgroundalpha gets 0.5f, inside the 0.0-1.0 range noted beside
                                // it.
                                mpopwindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                mpopwindow.backgroundalpha(MeituanActivity.this, 0.5f);//0.0-1.0
                                mpopwindow.showAtLocation(meituan_ll, Gravity.BOTTOM, 0, 0);
                            }
                        } catch (Exception e) {
                            ToastUtils.toast("请求失败");
                        }
                    }
                } else {
                    // Only a null reply shows this toast; a reply that Httpcode.requestcode
                    // rejects ends quietly.
                    ToastUtils.toast("请求失败");
                }
            }
        }.execute(jsonObject, path, token);
    }


    //为弹出窗口实现监听类
    private View.OnClickListener itemsonclick = new View.OnClickListener() {
        public void onClick(View v) {
            mpopwindow.dismiss();
            // The popup is already dismissed before any case runs. Every case reads h5url from the
            // most recent requse call that reached it.
            switch (v.getId()) {
                case R.id.share_freind: //好友
                    // The two share calls differ only in their final argument, the chat scene here
                    // and the moments scene in the case below.
                    ShareWechat.shareUrl(h5url, "您的好友向您分享了一个外卖红包，点击立即领取", thumbBmp, "美团", SendMessageToWX.Req.WXSceneSession);
                    break;
                case R.id.share_pyq: //朋友圈
                    ShareWechat.shareUrl(h5url, "您的好友向您分享了一个外卖红包，点击立即领取", thumbBmp, "美团", SendMessageToWX.Req.WXSceneTimeline);
                    break;
                case R.id.share_link: //复制链接
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the same h5 link as plain text, under the clip label "Label".
                    cm.setPrimaryClip(ClipData.newPlainText("Label", h5url));
                    ToastUtils.toast("复制成功");
                    break;
                case R.id.share_image: //分享图片
                    //生成二维码图片
                    Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.fragment3_mt);
                    // The QR code encodes h5url at 500 by 500 pixels and is passed the decoded
                    // mipmap. If the result is null, no second popup appears.
                    Bitmap qrCode = EncodingUtils.createQRCode(h5url, 500, 500, logo);
                    if (qrCode != null) {
                        qrcodePopwindow = new MeituanSharePopwindow(MeituanActivity.this, qrCode, 1);
                        qrcodePopwindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        qrcodePopwindow.backgroundalpha(MeituanActivity.this, 0.5f);//0.0-1.0
                        //设置弹出窗体的位置
                        qrcodePopwindow.showAtLocation(meituan_ll, Gravity.BOTTOM, 0, 0);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onRestart() {
        super.onRestart();
        // is_jump is a static flag on FloatOnTouchListener. While it is set, coming back to this
        // screen closes it instead of showing it again.
        if (FloatOnTouchListener.is_jump) {
            finish();
        }
    }

    /**
     * Click target for the layout's back control; it only delegates to the back handling.
     */
    public void back(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}

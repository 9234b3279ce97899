/*
 * Builds WeChat share requests for text, images, web links and mini programs, and sends them
 * through the shared Myapp.api instance. The public share methods wrap their content in a WeChat
 * media object and pass it to one private share method. That method sets the title and
 * description, compresses a thumbnail with bitmap2Bytes toward a 32 KB limit, and stamps a
 * time-based transaction id. sharelink and generateImage first download a picture on a background
 * AsyncTask, then continue on the main thread in onPostExecute: one shares a link, the other shows
 * a poster popup. sharePic and WXsharePic recycle the bitmap passed in, so callers must not draw
 * it afterwards.
 */
package com.calvevik.maixiaosheng.Utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.ali.auth.third.core.util.StringUtil;
import com.calvevik.maixiaosheng.Activity.DetailspageActivity;
import com.calvevik.maixiaosheng.Data.Listviewcommoditydata;
import com.calvevik.maixiaosheng.Dialog.ShareposterPopwindow;
import com.calvevik.maixiaosheng.Myapp;
import com.calvevik.maixiaosheng.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class ShareWechat {

    /**
     * Holds the most recent poster popup created by generateImage; each call replaces it.
     */
    private static  ShareposterPopwindow mposterpopwindow;
    /**
     * The same text doubles as the message description, and no title or thumbnail is set.
     * mTargetScene is copied to the request unchanged as its scene.
     */
    public static boolean shareText(String text,int mTargetScene ) {
        WXTextObject object = new WXTextObject();
        object.text = text;

        return share(object, text,mTargetScene);
    }

    /**
     * 图片分享
     * @param bitmap 图片
     * @return {boolean} 是否唤之成功
     */
    public static boolean sharePic(Bitmap bitmap, int mTargetScene){
        // The full image goes into the media object and a 60x60 copy becomes the thumbnail. The
        // caller's bitmap is recycled right after, so it must not be used once this returns.
        WXImageObject object = new WXImageObject(bitmap);
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 60, 60, true);
        bitmap.recycle();

        return share(object, thumb, mTargetScene);
    }

    /**
     * 分享链接
     * @param url 点击进入的页面H5链接
     * @param title 页面标题
     * @param description 页面描述
     * @return {boolean} 是否唤之成功
     */

    public static boolean shareUrl(String url, String title, Bitmap bmp, String description, int type){
        // bmp, if non-null, is compressed into the thumbnail, and type becomes the request scene.
        WXWebpageObject object = new WXWebpageObject();
        object.webpageUrl = url;
        return share(object, title, bmp, description,type);
    }

    /**
     * Thumbnail-only overload used by sharePic; title and description stay unset.
     */
    private static boolean share(WXMediaMessage.IMediaObject object, Bitmap thumb, int mTargetScene){
        return share(object, null, thumb, null,mTargetScene);
    }
    /**
     * Description-only overload used by shareText; no title or thumbnail is set.
     */
    private static boolean share(WXMediaMessage.IMediaObject object, String description,int mTargetScene){

        return share(object, null, null, description,mTargetScene);
    }


    /**
     * 分享（预览图压缩到不超过32k）
     * @param object {WXMediaMessage.IMediaObject}
     *               微信需要的是 WXMediaMessage，它的内部又有一个 IMediaObject 接口，
     *               一切需要分享的内容如，图片、链接、视频、短视频、表情、音乐等，都是实现了这个接口
     *               所以通过这个参数，我们又可以分享不同的内容了
     */
    private static boolean share(WXMediaMessage.IMediaObject object, String title, Bitmap thumb, String description,int mTargetScene){

        // Each optional field below is set only when non-null, so null arguments leave the message
        // defaults in place.
        WXMediaMessage msg = new WXMediaMessage(object);

        if (title != null) {
            msg.title = title;
        }
        if (description != null) {
            msg.description = description;
        }
        if (thumb != null) {
            msg.thumbData = bitmap2Bytes(thumb, 32 * 1024);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is just the current time in milliseconds, so two requests built in
        // the same millisecond share an id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = mTargetScene;

        // Returns the boolean from Myapp.api.sendReq directly; nothing else is checked.
        return Myapp.api.sendReq(req);
    }
    /**
     *
     * @param bitmap 要被压缩的 bitmap
     * @param needSize image 被允许的最大的空间
     * @return 最终压缩完存放 bitmap 数据的 byte[]
     */
    public static byte[] bitmap2Bytes(Bitmap bitmap, int needSize){
        // 初始化一个流对象
        ByteArrayOutputStream output = new ByteArrayOutputStream();

        // PNG is lossless and ignores the quality argument, so this first pass gives the
        // full-fidelity size. An image that already fits is returned as PNG.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Qualities tried are 100, 90 … 20. The loop compresses at options, subtracts 10, and
        // stops once options reaches 10, so the result can still exceed needSize. Example: if the
        // pass at 30 gives 35000 bytes against 32768, one more pass at 20 runs, and its bytes are
        // returned whatever their size.
        int options = 100;
        // 压缩后仍大于 needSize 时继续以更低质量压缩为 JPEG
        while (output.toByteArray().length > needSize && options != 10) {
            // 重置 baos 即清空 baos
            output.reset();
            // 每次都减少 10
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, output);
            options -= 10;
        }

        // 最终压缩完存放 bitmap 的数据
        byte[] result = output.toByteArray();

        // The byte array is already copied, so closing only releases the stream; any exception is
        // printed and ignored.
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 构造一个用于请求的唯一标识
     * @param type 用于区分不同类型的请求
     * @return 唯一字符串
     */
    public static String buildTransaction(final String type){
       // A null type yields the bare milliseconds; otherwise the prefix is joined on, e.g.
       // "miniProgram" followed by the millisecond digits.
       return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * The scene is fixed to WXSceneSession. bmp must be non-null because it is always compressed
     * into the thumbnail, and the sendReq result is discarded.
     */
    public static void sharesmallprogram(String username, String path, String title, String description, Bitmap bmp){
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = username;// 小程序原始id
        miniProgramObj.path = path;//小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 &quot;?foo=bar&quot;。
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;                       // 小程序消息title
        msg.description = description;               // 小程序消息desc
        msg.thumbData = bitmap2Bytes(bmp,  32 * 1024);
        Log.e("thumbData", msg.thumbData +"");
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram");


        req.message = msg;

        req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前支持会话


        Myapp.api.sendReq(req);
    }


    /**
     * Downloads the picture at url and shares goodurl as a link page with title, scene type and a
     * fixed description. The URL first goes through addhttps, so a scheme-less address gets an
     * https prefix.
     */
    public static void sharelink(final String goodurl, final String url, final String title,final int type){//通过网络获取图片并缩放。分享
        new AsyncTask() {
            @Override
            protected Bitmap doInBackground(Object[] params) {
                // Runs off the main thread. On a malformed URL or read error the stack trace is
                // printed and null is returned, and decodeStream also yields null for undecodable
                // data.
                try {
                    String httpurl = addhttps.addhttps(url);
                    Log.e("httpurl", httpurl);
                    URL pictureUrl = new URL(httpurl);
                    try (InputStream in = pictureUrl.openStream()) {
                        return BitmapFactory.decodeStream(in);
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                // The downloaded bitmap, possibly null, goes through
                // ImageRadius.getRoundBitmapByShader with 100, 100, 20, 0. The result becomes the
                // link thumbnail and is compressed again in share.
                Bitmap roundBitmap = ImageRadius.getRoundBitmapByShader((Bitmap) o, 100, 100, 20, 0);
                shareUrl(goodurl, title, roundBitmap,"买小生",type);
            }
        }.execute();
    }

    /**
     * Downloads the product image in the background, then on the main thread pairs it with a QR
     * code for qrcodeurl in a ShareposterPopwindow shown at the bottom of details_ll_share.
     * Resources are read through the static DetailspageActivity.context, so it must be set before
     * onPostExecute runs.
     */
    public static void generateImage(final String url, final Activity activity, final LinearLayout details_ll_share, final String qrcodeurl, final Listviewcommoditydata listviewcommoditydata){//产生分享海报图

        new AsyncTask() {
            @Override
            protected Bitmap doInBackground(Object[] params) {
                try {
                    String httpurl = addhttps.addhttps(url);
                    Log.e("httpurl", httpurl);
                    URL pictureUrl = new URL(httpurl);
                    try (InputStream in = pictureUrl.openStream()) {
                        return BitmapFactory.decodeStream(in);
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                // Same processing as sharelink, but with 600, 600, 5, 0 for the larger poster
                // image.
                Bitmap roundBitmap = ImageRadius.getRoundBitmapByShader((Bitmap) o, 600, 600, 5, 0);

                Bitmap logobitmap=BitmapFactory.decodeResource(DetailspageActivity.context.getResources(), R.mipmap.app_icon_white);
                // Builds a 500x500 QR code with the white app icon passed as its logo.
                Bitmap qrcodeimage=EncodingUtils.createQRCode(qrcodeurl, 500, 500, logobitmap);
                mposterpopwindow = new ShareposterPopwindow(activity,roundBitmap,qrcodeimage,listviewcommoditydata );
                // The popup gets a transparent background and backgroundalpha(activity, 0.5f) is
                // applied before showAtLocation displays it.
                ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
                mposterpopwindow.setBackgroundDrawable(dw);
                mposterpopwindow.backgroundalpha(activity, 0.5f);
                mposterpopwindow.showAtLocation(details_ll_share, Gravity.BOTTOM, 0, 0);
            }
        }.execute();

    }

    private static Bitmap bmp;
    /**
     * 分享图片到微信
     * @param transId 请求标识前缀
     * @param isSession 是否保存到微信会话，false 保存到朋友圈，true 保存到会话
     * @param mBitmap 图片原Bitmap
     * @param bmpPath 图片路径
     */
    public static void WXsharePic(String transId, boolean isSession, Bitmap mBitmap, String bmpPath) {
        // A non-blank bmpPath is sent by file path; otherwise the bitmap itself is embedded.
        WXImageObject imgObj;
        if (!StringUtil.isBlank(bmpPath)) {
            imgObj = new WXImageObject();
            imgObj.setImagePath(bmpPath);
        } else {
            imgObj = new WXImageObject(mBitmap);
        }
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // The thumbnail always comes from mBitmap at 200x200, so mBitmap must be non-null even
        // when bmpPath is used. It is then recycled and must not be reused by the caller.
        Bitmap thumb = Bitmap.createScaledBitmap(mBitmap, 200, 200, true);
        mBitmap.recycle();
        msg.thumbData = bitmap2Bytes(thumb,32768);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Uses the transId prefix plus milliseconds, like buildTransaction but without its null
        // handling.
        req.transaction = transId + Long.toString(System.currentTimeMillis());
        req.message = msg;
        // true sends to a chat, false to the timeline.
        req.scene = isSession ? SendMessageToWX.Req.WXSceneSession
                : SendMessageToWX.Req.WXSceneTimeline;

        Myapp.api.sendReq(req);
    }

}

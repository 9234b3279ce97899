/*
 * Turns a LinearLayout into a bitmap through its drawing cache and saves that bitmap as an image
 * file under the external storage root. On API 23 and above it first checks
 * WRITE_EXTERNAL_STORAGE. If the permission is missing it only raises the request and returns
 * without saving. Once saved, the file is announced to the media scanner so the gallery can list
 * it. savePoster and createImage share the static mBitmap, which always holds the most recent
 * drawing cache captured by either method.
 */
package com.calvevik.maixiaosheng.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;

import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareImage {
    /**
     * Shared by savePoster and createImage; each call overwrites it with the view's current
     * drawing cache.
     */
    public static Bitmap mBitmap;
     /**
      * Request code passed with the storage permission request; the calling Activity receives it
      * back in its permission result.
      */
     public static final  int REQUEST_STATE_CODE = 1010;
    /**
     * 分享保存海报
     * @param love_poster_wrap 分享海报控件
     * @param context 上下文
     * @param ac activity
     */
    public static void savePoster(LinearLayout love_poster_wrap, Context context, Activity ac) {
        //手动测量控件宽高: setDrawingCacheEnabled参数=true  才能创建缓存
        love_poster_wrap.setDrawingCacheEnabled(true);
        // Both measure specs are UNSPECIFIED with size 0, so the layout reports its full natural
        // size rather than being clipped to a parent.
        love_poster_wrap.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        //从缓存中读取控件内容，创建为一个bitmap
        mBitmap = love_poster_wrap.getDrawingCache();
        //保存到储存空间
        if (mBitmap != null) {
            // Below API 23 the storage permission is granted at install time, so the bitmap is
            // saved directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                // The poster flow has no loading indicator or save button, so both are passed as
                // null.
                requestPermissions(context, ac, mBitmap, null, null);
            } else {
                saveToLocal(mBitmap, context, null, null);
            }

        }
    }


    /**
     * 保存图片
     * @param bitmap 图片
     * @param context 上下文
     * @param ac activiy
     * @param avi 加载进度条
     * @param save_bt 保存按钮
     */
    public static void saveImage(Bitmap bitmap, Context context, Activity ac, AVLoadingIndicatorView avi,ImageView save_bt) {
        //保存到储存空间
        if (bitmap != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                requestPermissions(context, ac, bitmap, avi,save_bt);
            } else {
                saveToLocal(bitmap, context, avi,save_bt);
            }

        }
    }

    /**
     * 创建bitmap
     * @param love_poster_wrap
     * @return
     */
    public static Bitmap createImage(LinearLayout love_poster_wrap) {
        //手动测量控件宽高: setDrawingCacheEnabled参数=true  才能创建缓存
        love_poster_wrap.setDrawingCacheEnabled(true);
        love_poster_wrap.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        //从缓存中读取控件内容，创建为一个bitmap
        mBitmap = love_poster_wrap.getDrawingCache();
        // Both branches return mBitmap, so the result is null exactly when the drawing cache could
        // not be built.
        if (mBitmap!=null){
            return mBitmap;
        }else {
            return null;
        }

    }


    /**
     * 请求储存空间权限
     */
    private static void requestPermissions(Context context, Activity ac, Bitmap bitmap,AVLoadingIndicatorView avi,ImageView save_bt) {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Only the request is issued here; nothing is saved during this call even if the user
            // grants the permission.
            ActivityCompat.requestPermissions(ac, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STATE_CODE);
        } else {
            saveToLocal(bitmap, context, avi,save_bt);
        }
    }


    /**
     * 保存到本地相册同时更新系统相册数据库
     *
     * @param bitmap
     */
    public static void saveToLocal(Bitmap bitmap, Context context,AVLoadingIndicatorView avi,ImageView save_bt) {
        try {
            //1) 将截图保存在 文件(存储根目录下) sd/Poster/view_时间戳.jpg
            File file = new File(Environment.getExternalStorageDirectory(), "Poster");
            // If mkdir fails, opening the output file below throws, and the exception is caught
            // and printed.
            if (!file.exists()) {
                file.mkdir();
            }
            // The millisecond timestamp keeps successive saves from overwriting one another, e.g.
            // Poster/view_1700000000000.jpg.
            File saveFile = new File(file, "view_" + System.currentTimeMillis() + ".jpg");
            // The bitmap is written with CompressFormat.PNG despite the .jpg name, and Android
            // ignores the quality value 90 for the lossless PNG format.
            try (FileOutputStream saveImgOut = new FileOutputStream(saveFile)) {
                // compress - 压缩的意思
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 90, saveImgOut)) {
                    saveImgOut.flush();
                    // Closed here before the gallery scan; if compress fails or throws, the try
                    // closes it.
                    saveImgOut.close();
                    //2) 要将pic_saveFile保存文件，最终要显示到系统的相册中(系统有一个相册库，默认只加载磁盘目录中的系统文件，非系统的需要刷新相册库)
                    Uri uri = Uri.fromFile(saveFile);
                    // The scan broadcast makes the new file visible to the system gallery without
                    // waiting for a full rescan.
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    // The success toast appears only when compress returned true; on failure the
                    // method ends silently.
                    ToastUtils.toast("保存图片成功");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            // Any other failure, such as a SecurityException from missing storage permission, is
            // printed and swallowed.
            e.printStackTrace();
        }
    }

}

package com.calvevik.maixiaosheng.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.net.URL;

public class LoadImage {
    /**
     * 后台下载轮播图, 像 HomePagerAdapter 一样处理成 600x250、圆角15, 再在主线程放入缓存的 key 位置;
     * 下载失败时不放入.
     */
    public static void LoadImage(final String url, final SparseArray<Bitmap> sparseArray, final int key) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap = BitmapFactory.decodeStream(new URL(url).openStream());
                    if (bitmap == null) {
                        return;
                    }
                    final Bitmap round = ImageRadius.getRoundBitmapByShader(bitmap, 600, 250, 15, 0);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            sparseArray.put(key, round);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}

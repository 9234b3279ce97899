package com.calvevik.maixiaosheng.Activity;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/** 位图圆角 */
public class BitmapFillet {
    /** 只圆上面两个角 */
    public static final int TOP = 547120;

    public static Bitmap fillet(int type, Bitmap bitmap, int roundPx) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, w, h), roundPx, roundPx, paint);
        if (type == TOP) {
            canvas.drawRect(0, Math.min(roundPx, h), w, h, paint);
        }
        return output;
    }
}

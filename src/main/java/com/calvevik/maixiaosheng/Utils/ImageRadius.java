/*
 * Produces a rounded-corner copy of a bitmap stretched to a given output size, optionally outlined
 * with a green stroke. A BitmapShader with a scaling matrix paints the source into a rounded
 * rectangle inset by the border width. The stroke is then drawn on that same rectangle. clipTop
 * draws a rectangle below the offset plus a rounded strip whose corner radius equals the offset.
 */
package com.calvevik.maixiaosheng.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

public class ImageRadius {
    public static Bitmap getRoundBitmapByShader(Bitmap bitmap, int outWidth, int outHeight, int radius, int border) {
        if (bitmap == null) {
            return null;
        }
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int width = outWidth;
        int height = outHeight;

        // Width and height scale independently, so the aspect ratio is not kept: a 100x50 source
        // drawn into 200x200 scales by 2 and 4.
        float widthScale = width * 1.0f / bitmapWidth;
        float heightScale = height * 1.0f / bitmapHeight;
        //创建矩阵
        Matrix matrix = new Matrix();
        matrix.setScale(widthScale, heightScale);

        Bitmap target = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        bitmapShader.setLocalMatrix(matrix);
        paint.setShader(bitmapShader);
        // The inset by the border width keeps the stroke, which is centred on this rectangle's
        // edge, within the target bitmap.
        RectF rectF = new RectF(border, border, width - border, height - border);
        canvas.drawRoundRect(rectF, radius, radius, paint);

        if (border > 0) {
            Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setColor(Color.GREEN);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(border);
            canvas.drawRoundRect(rectF, radius, radius, borderPaint);
        }
        return target;
    }

    private static void clipTop(Canvas canvas, Paint paint, int offset, int width, int height) {
        int top = offset;
        Rect rect = new Rect(0, top, width, height);
        canvas.drawRect(rect, paint);

        RectF rectF = new RectF(0, 0, width, top * 2);
        canvas.drawRoundRect(rectF, top, top, paint);
    }
}

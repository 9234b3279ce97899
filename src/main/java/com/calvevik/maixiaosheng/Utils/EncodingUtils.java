/*
 * Renders a string as a QR code bitmap and, when a logo is given, stamps the logo over its centre.
 * createQRCode asks ZXing for a module matrix at the requested pixel size. It copies that matrix
 * into an ARGB pixel array of black and white and passes the result to addLogo only when a logo
 * bitmap is supplied. A null or empty string and any WriterException both give a null result.
 */
package com.calvevik.maixiaosheng.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class EncodingUtils {
    public static Bitmap createQRCode(String str, int width, int height, Bitmap bitmap) {
        try {
            if (str == null || "".equals(str)) {
                return null;
            }
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H is ZXing's highest error-correction level, so the code stays readable even
            // with part of it hidden under the central logo.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            BitMatrix matrix = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, width, height, hints);
            // Pixels are stored row by row, so module (x, y) lands at index y * width + x; with
            // width 200, point (3, 2) goes to index 403.
            int[] pixels = new int[(width * height)];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[(y * width) + x] = Color.BLACK;
                    } else {
                        pixels[(y * width) + x] = Color.WHITE;
                    }
                }
            }
            Bitmap bitmap_QrImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap_QrImage.setPixels(pixels, 0, width, 0, 0, width, height);
            if (bitmap != null) {
                return addLogo(bitmap_QrImage, bitmap);
            }
            return bitmap_QrImage;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Bitmap addLogo(Bitmap bitmap_QrImage, Bitmap bitmap) {
        if (bitmap_QrImage == null) {
            return null;
        }
        if (bitmap == null) {
            return bitmap_QrImage;
        }
        int bitmapQrImageWidth = bitmap_QrImage.getWidth();
        int bitmapQrImageHeight = bitmap_QrImage.getHeight();
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // A zero-size QR image yields null, while a zero-size logo just returns the plain code.
        if (bitmapQrImageWidth == 0 || bitmapQrImageHeight == 0) {
            return null;
        }
        if (bitmapWidth == 0 || bitmapHeight == 0) {
            return bitmap_QrImage;
        }
        Bitmap newBmp = Bitmap.createBitmap(bitmapQrImageWidth, bitmapQrImageHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(newBmp);
            canvas.drawBitmap(bitmap_QrImage, 0.0f, 0.0f, null);
            // The logo is scaled to a fifth of the QR width: a 500 px code and a 200 px logo give
            // 500 / 5 / 200 = 0.5, so the logo is drawn 100 px wide.
            float scaleSize = bitmapQrImageWidth / 5.0f / bitmapWidth;
            // The logo is scaled about the image centre and then drawn centred in unscaled
            // coordinates, so it stays centred after the scale.
            canvas.scale(scaleSize, scaleSize, (float) (bitmapQrImageWidth / 2), (float) (bitmapQrImageHeight / 2));
            canvas.drawBitmap(bitmap, (float) ((bitmapQrImageWidth - bitmapWidth) / 2), (float) ((bitmapQrImageHeight - bitmapHeight) / 2), null);
            canvas.save();
            canvas.restore();
            return newBmp;
        } catch (Exception e) {
            e.getStackTrace();
            return null;
        }
    }
}

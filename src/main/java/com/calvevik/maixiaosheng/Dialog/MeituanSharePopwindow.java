package com.calvevik.maixiaosheng.Dialog;

import android.app.Activity;
import android.graphics.Bitmap;

import com.calvevik.maixiaosheng.R;

/**
 * 外卖红包二维码海报弹出框：type 1 美团，2 饿了么
 */
public class MeituanSharePopwindow extends InvitenewSharePopwindow {

    public MeituanSharePopwindow(Activity context, Bitmap qrcode, int type) {
        super(context, qrcode);
        share_image.setImageResource(type == 1 ? R.mipmap.fragment3_mt : R.mipmap.fragment3_elm);
    }
}

package com.calvevik.maixiaosheng.Dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvevik.maixiaosheng.R;
import com.calvevik.maixiaosheng.Utils.ShareImage;
import com.calvevik.maixiaosheng.Utils.ShareWechat;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * 底部二维码海报弹出框：分享给好友、朋友圈、保存或取消
 */
public class InvitenewSharePopwindow extends SharePopwindow {

    LinearLayout share_view;
    ImageView share_image;

    public InvitenewSharePopwindow(Activity context, Bitmap qrcode) {
        super(context);
        initview(context, qrcode);
    }

    private void initview(final Activity context, Bitmap qrcode) {
        LayoutInflater minflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View mview = minflater.inflate(R.layout.popwindow_share_qrcode, null);
        share_view = mview.findViewById(R.id.share_view);
        share_image = mview.findViewById(R.id.share_image);
        ImageView share_qr_code = mview.findViewById(R.id.share_qr_code);
        LinearLayout share_freind = mview.findViewById(R.id.share_freind);//微信好友
        LinearLayout share_pyq = mview.findViewById(R.id.share_pyq);//朋友圈
        LinearLayout share_preserve = mview.findViewById(R.id.share_preserve);//保存
        LinearLayout share_cancel = mview.findViewById(R.id.share_cancle);//取消

        if (qrcode != null) {
            share_qr_code.setImageBitmap(qrcode);
        }

        share_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                InvitenewSharePopwindow.this.dismiss();
            }
        });

        share_freind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Bitmap bitmap = ShareImage.createImage(share_view);
                if (bitmap != null) {
                    ShareWechat.sharePic(bitmap, SendMessageToWX.Req.WXSceneSession);
                }
                InvitenewSharePopwindow.this.dismiss();
            }
        });

        share_pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Bitmap bitmap = ShareImage.createImage(share_view);
                if (bitmap != null) {
                    ShareWechat.sharePic(bitmap, SendMessageToWX.Req.WXSceneTimeline);
                }
                InvitenewSharePopwindow.this.dismiss();
            }
        });

        share_preserve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                InvitenewSharePopwindow.this.dismiss();
                ShareImage.savePoster(share_view, context, context);
            }
        });

        setup(context, mview);
    }
}

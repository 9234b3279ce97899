package com.calvevik.maixiaosheng.Dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.calvevik.maixiaosheng.R;

/**
 * 底部分享弹出框：微信好友、朋友圈、分享图片、复制链接交给调用者的监听，取消关闭
 */
public class SharePopwindow extends PopupWindow {

    public SharePopwindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        initview(context, itemsOnClick);
    }

    protected SharePopwindow(Activity context) {
        super(context);
    }

    private void initview(final Activity context, View.OnClickListener itemsOnClick) {
        LayoutInflater minflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View mview = minflater.inflate(R.layout.popwindow_share, null);
        LinearLayout share_freind = mview.findViewById(R.id.share_freind);//微信好友
        LinearLayout share_pyq = mview.findViewById(R.id.share_pyq);//朋友圈
        LinearLayout share_image = mview.findViewById(R.id.share_image);//分享图片
        LinearLayout share_link = mview.findViewById(R.id.share_link);//复制链接
        LinearLayout share_cancel = mview.findViewById(R.id.share_cancle);//取消
        share_freind.setOnClickListener(itemsOnClick);
        share_pyq.setOnClickListener(itemsOnClick);
        share_image.setOnClickListener(itemsOnClick);
        share_link.setOnClickListener(itemsOnClick);
        share_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                SharePopwindow.this.dismiss();
            }
        });

        setup(context, mview);
    }

    /**
     * 底部弹出框的窗口设置，消失后背景色恢复
     */
    protected void setup(final Activity context, View mview) {
        this.setContentView(mview);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setTouchable(true);

        //popwindow布局消失后背景色恢复
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundalpha(context, 1f);//背景色改回
            }
        });
    }

    /**
     * 设置窗口透明度，1f 恢复
     */
    public void backgroundalpha(Activity context, float alpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = alpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }
}

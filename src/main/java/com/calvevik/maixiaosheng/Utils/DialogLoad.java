/*
 * Wraps a ZLoadingDialog that shows a leaf-rotating "提交中..." loading overlay and later hides it.
 * The class extends Dialog, but these methods never show its own window; dialogLoading and
 * dialogCancel both act on the wrapped dialog, so call them in that order on the same instance.
 */
package com.calvevik.maixiaosheng.Utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;

import androidx.annotation.NonNull;

import com.calvevik.maixiaosheng.R;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

public class DialogLoad extends Dialog{
    ZLoadingDialog dialog;
    Context context;
    public DialogLoad(@NonNull Context context) {
        super(context);
        this.context=context;
        dialog=new ZLoadingDialog(context);
    }
    public void dialogLoading(){
        dialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                   .setLoadingColor(ResourcesUtils.getColor(R.color.orange))//颜色
                   .setHintText("提交中...")
                   .setHintTextSize(16) // 设置字体大小 dp
                   .setHintTextColor(Color.GRAY)  // 设置字体颜色
                   .setDurationTime(0.3) // 设置动画时间百分比
                   .setDialogBackgroundColor(Color.parseColor("#CC111111")) // 设置背景色
                   .show();
    }
    public void dialogCancel(){
        dialog.cancel();
    }
}

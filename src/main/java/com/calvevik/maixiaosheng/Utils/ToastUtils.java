/*
 * Shows short, centered toasts through one Toast kept in a static field, so a new message replaces
 * the previous text instead of queuing another toast.
 */
package com.calvevik.maixiaosheng.Utils;

import android.view.Gravity;
import android.widget.Toast;

import com.calvevik.maixiaosheng.Myapp;

public class ToastUtils {
    /**
     * Created on the first call from Myapp.context and reused afterwards.
     */
    static Toast toast;
    public static void toast(String msg){
        if(toast==null){
            toast=Toast.makeText(Myapp.context, msg,Toast.LENGTH_SHORT);//第一次初始化
        }else{
            toast.setText(msg);//修改
        }
        // 主要需要修改一下Toast 的文本显示的居中方式
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();//显示
    }
}

/*
 * Shows or hides an AVLoadingIndicatorView, and does nothing when the view passed is null.
 */
package com.calvevik.maixiaosheng.Utils;

import com.wang.avi.AVLoadingIndicatorView;

public class Animation {
    //动画加载
    public static void startAnim(AVLoadingIndicatorView avi){
        if(avi!=null){
            avi.show();
        }
    }
    //动画取消
    public static void stopAnim(AVLoadingIndicatorView avi){
        if(avi!=null){
            avi.hide();
        }
    }
}

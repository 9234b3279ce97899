package com.calvevik.maixiaosheng.Utils;

import android.os.Build;
import android.view.View;
import android.view.Window;

public class SetchangeStatusBarTextImgColor {
    /** true: 状态栏文字和图标变为深色(浅色状态栏); false: 恢复浅色文字 */
    public static void changeStatusBarTextImgColor(Window window, boolean isBlack) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (isBlack) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }
}

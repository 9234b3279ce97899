/*
 * Hides the soft keyboard by asking the input method manager to close input for the window token
 * of the activity's decor view.
 */
package com.calvevik.maixiaosheng.Utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class Keyboard {

    /**
     * 隐藏键盘
     */
    public static void closeKeybord(Activity mActivity) {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            View view = mActivity.getWindow().getDecorView();
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}

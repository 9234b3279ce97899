/*
 * Shows a fixed contact screen from activity_contactus after styling the status bar through
 * SetchangeStatusBarTextImgColor. Back presses use the default behaviour, and on restart the
 * screen closes itself whenever FloatOnTouchListener.is_jump is set.
 */
package com.calvevik.maixiaosheng.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.calvevik.maixiaosheng.FloatView.FloatOnTouchListener;
import com.calvevik.maixiaosheng.R;
import com.calvevik.maixiaosheng.Utils.SetchangeStatusBarTextImgColor;

public class ContactUsActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetchangeStatusBarTextImgColor.changeStatusBarTextImgColor(getWindow(),true);
        setContentView(R.layout.activity_contactus);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (FloatOnTouchListener.is_jump){
            finish();
        }
    }

    /**
     * Delegates to onBackPressed, which only calls the default behaviour.
     */
    public void back(View view) {
        onBackPressed();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}

/*
 * Displays the static user agreement layout and closes when FloatOnTouchListener.is_jump is set on
 * return to it.
 */
package com.calvevik.maixiaosheng.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.calvevik.maixiaosheng.FloatView.FloatOnTouchListener;
import com.calvevik.maixiaosheng.R;

public class UserAgreementActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_useragreement);
    }
    /**
     * Public with a View parameter, so a layout's onClick attribute can call it to close the
     * screen.
     */
    public void onback(View view) {
        onBackPressed();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        if(FloatOnTouchListener.is_jump) {
            finish();
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}

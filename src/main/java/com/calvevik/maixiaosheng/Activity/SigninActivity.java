/*
 * Shows the activity_signin layout and holds no state, listeners or logic of its own.
 */
package com.calvevik.maixiaosheng.Activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.calvevik.maixiaosheng.R;

public class SigninActivity extends Activity {
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);
    }
}

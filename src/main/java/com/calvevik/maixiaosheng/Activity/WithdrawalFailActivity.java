/*
 * Shows the withdrawal-failed screen, which WithdrawalActivity opens for reply code 70004. Its
 * button and back handler both just go back to the previous screen. Like the other withdrawal
 * screens, it closes itself on restart while FloatOnTouchListener.is_jump is true.
 */
package com.calvevik.maixiaosheng.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.calvevik.maixiaosheng.FloatView.FloatOnTouchListener;
import com.calvevik.maixiaosheng.R;
import com.calvevik.maixiaosheng.Utils.SetchangeStatusBarTextImgColor;

/**
 * 提现失败页面
 */

public class WithdrawalFailActivity extends Activity {
    Button button;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_fail);
        /*
         * 设置状态栏字体变暗
         * */
        SetchangeStatusBarTextImgColor.changeStatusBarTextImgColor(getWindow(), true);

        button = findViewById(R.id.withdrawal_btn_ok);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //和点击返回键一样的操作
                onBackPressed();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // While the shared is_jump flag is true, this screen closes instead of showing again after
        // a restart.
        if (FloatOnTouchListener.is_jump) {
            finish();
        }
    }

    /**
     * Does the same as the OK button: normal back navigation, nothing else.
     */
    public void back(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }//返回键(返回之前页面)
}

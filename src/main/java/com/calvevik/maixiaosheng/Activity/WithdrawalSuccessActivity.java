/*
 * Shows the withdrawal-succeeded screen with the amount that WithdrawalActivity passes as the
 * "money" extra. Its OK button and back(View) set WithdrawalActivity.is_success before going back,
 * so the withdrawal screen finishes in onResume and the user goes back past it. The system back
 * key goes through onBackPressed alone and does not set that flag.
 */
package com.calvevik.maixiaosheng.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calvevik.maixiaosheng.FloatView.FloatOnTouchListener;
import com.calvevik.maixiaosheng.R;
import com.calvevik.maixiaosheng.Utils.SetchangeStatusBarTextImgColor;

/**
 * 提现成功页面
 */

public class WithdrawalSuccessActivity extends Activity {
    Button button;
    String money = "null";
    TextView success_toast;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_success);
        /*
         * 设置状态栏字体变暗
         * */
        SetchangeStatusBarTextImgColor.changeStatusBarTextImgColor(getWindow(), true);
        Intent intent = getIntent();
        // The extra is the server's "data" string; org.json's getString turns a JSON null into the
        // text "null".
        money = intent.getStringExtra("money");
        success_toast = findViewById(R.id.success_toast);
        // For "null" or an empty amount the layout's default text stays; otherwise, for example
        // with "12.5", the text reads "提现成功12.5元".
        if (!money.equals("null") && !money.equals("")) {
            success_toast.setText("提现成功" + money + "元");
        }

        button = findViewById(R.id.withdrawal_btn_ok);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //和点击返回键一样的操作
                WithdrawalActivity.is_success = true;
                onBackPressed();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (FloatOnTouchListener.is_jump) {
            finish();
        }
    }

    public void back(View v) {
        // Setting the flag before going back makes WithdrawalActivity close when it resumes, just
        // as the OK button does.
        WithdrawalActivity.is_success = true;
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }//返回键(返回之前页面)
}

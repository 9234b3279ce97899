package com.calvevik.maixiaosheng.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.calvevik.maixiaosheng.MainActivity;
import com.calvevik.maixiaosheng.R;

/**
 * 启动页：载入首页 logo 后打开 MainActivity
 */
public class SplashActivity extends Activity {
    public static Bitmap bitmap; //首页 logo

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}

/*
 * Shows two images, each of which opens its own ordering screen, MeituanActivity or ElmActivity,
 * on top of this one. It closes itself when the user comes back while the static
 * FloatOnTouchListener.is_jump flag is set.
 */
package com.calvevik.maixiaosheng.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.calvevik.maixiaosheng.FloatView.FloatOnTouchListener;
import com.calvevik.maixiaosheng.R;
import com.calvevik.maixiaosheng.Utils.SetchangeStatusBarTextImgColor;

public class TakeoutfoodActivity extends Activity{
    ImageView waimai_mt,waimai_elm;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_takeoutfood);
        SetchangeStatusBarTextImgColor.changeStatusBarTextImgColor(getWindow(),true);
        waimai_mt=(ImageView) findViewById(R.id.waimai_mt);
        waimai_elm=(ImageView)findViewById(R.id.waimai_elm);
        // Each tap starts a new screen, and this one stays underneath it on the back stack.
        waimai_mt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(TakeoutfoodActivity.this,MeituanActivity.class);
                startActivity(intent);

            }
        });

        waimai_elm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TakeoutfoodActivity.this,ElmActivity.class);
                startActivity(intent);
            }
        });
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Checked on return from another screen; when the flag is set, this screen finishes
        // instead of reappearing.
        if( FloatOnTouchListener.is_jump){
            finish();
        }
    }
    /**
     * Takes a View so it can act as a click handler; it performs the same back action as the
     * system button.
     */
    public void onback(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}

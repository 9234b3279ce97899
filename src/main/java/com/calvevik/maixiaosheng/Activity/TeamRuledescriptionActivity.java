/*
 * Shows a rule description picture sized to the full screen width, with its height left to wrap
 * content and capped at five times the width. Like the profit screen, it finishes itself on
 * restart when FloatOnTouchListener.is_jump is set.
 */
package com.calvevik.maixiaosheng.Activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.calvevik.maixiaosheng.FloatView.FloatOnTouchListener;
import com.calvevik.maixiaosheng.R;
import com.calvevik.maixiaosheng.Utils.ResourcesUtils;
import com.calvevik.maixiaosheng.Utils.ScreenUtils;

public class TeamRuledescriptionActivity extends Activity {
    ImageView imageView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teamruledescription);
        imageView=(ImageView)findViewById(R.id.ruledescrptionteam_img_bg);
        // The screen width in pixels becomes the view's layout width, so the picture spans the
        // screen.
        int width =ScreenUtils.getScreenWidth(this);
        Log.e("screenWidth",""+width);
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.width=width;
        lp.height=ViewGroup.LayoutParams.WRAP_CONTENT;
        imageView.setLayoutParams(lp); //使设置好的布局参数应用到控件imageView
        imageView.setMaxWidth(width);
        // Example: a 1080 px wide screen gives a maximum width of 1080 and a maximum height of
        // 5400.
        imageView.setMaxHeight(width*5);
        Drawable pic= ResourcesUtils.getDrawable(this,R.mipmap.team_ruledescrption);
        // The picture is set as the view background rather than its image source.
        imageView.setBackground(pic);
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        //onStart之前被调用，这里关闭本页面
        if (FloatOnTouchListener.is_jump){
            finish();
        }
    }

    /**
     * Takes a View so a layout click can call it; it just goes back.
     */
    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}

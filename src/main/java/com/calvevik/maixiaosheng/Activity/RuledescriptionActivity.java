/*
 * Shows the rules screen as one full-width background image, sized in code before the drawable is
 * applied. The screen closes itself on restart when FloatOnTouchListener.is_jump is set.
 */
package com.calvevik.maixiaosheng.Activity;

import android.app.Activity;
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

public class RuledescriptionActivity extends Activity {
    ImageView imageView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ruledescription);
        imageView=findViewById(R.id.ruledescrption_img_bg);
        // Width is forced to the screen width with a wrap-content height. Max width and max height
        // are set to one and five screen widths, for example 1080 and 5400 on a 1080 px wide
        // screen.
        int screenWidth = ScreenUtils.getScreenWidth(this);
        Log.e("screenWidth",""+screenWidth);
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.width = screenWidth;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        imageView.setLayoutParams(lp);
        imageView.setMaxWidth(screenWidth);
        imageView.setMaxHeight(screenWidth*5);
        imageView.setBackground(ResourcesUtils.getDrawable(this,R.mipmap.ruledescrption));
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Closes the screen when the app returns to it with is_jump set, the same check the other
        // screens here make.
        if (FloatOnTouchListener.is_jump){
            finish();
        }
    }
    public void back(View view){
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}

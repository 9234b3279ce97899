/*
 * Translucent pass-through screen that, on each resume, either forwards to MainActivity or reads
 * the clipboard for the floating view and closes. The static is_jin flag chooses the path; another
 * component clears it, and this class sets it back to true after one clipboard read, so the next
 * resume forwards again. Clipboard text goes to FloatViewService through its static handler as
 * message 1.
 */
package com.calvevik.maixiaosheng.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.calvevik.maixiaosheng.FloatView.FloatViewService;
import com.calvevik.maixiaosheng.FloatView.UtilClipboard;
import com.calvevik.maixiaosheng.MainActivity;
import com.calvevik.maixiaosheng.Myapp;
import com.calvevik.maixiaosheng.R;
import com.calvevik.maixiaosheng.Utils.ToastUtils;

public class JumpActivity extends Activity {
   /**
    * Defaults to true; a false value makes the next resume read the clipboard instead of opening
    * MainActivity.
    */
   public static  boolean is_jin=true;
    /**
     * Counts resumes for the log line only.
     */
    int resumeCount=0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jump);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

    }
    @Override
    protected void onResume() {
        super.onResume();
        resumeCount++;
        Log.e("float",is_jin+""+resumeCount);
        if (is_jin) {
            finish();
            startActivity(new Intent(JumpActivity.this, MainActivity.class));
        }else {
            Log.e("float","复制");
            getClipboardData();
            is_jin=true;
        }
    }
    private void getClipboardData() {

        // Posting to the decor view delays the read until after onResume returns and the view's
        // message queue runs.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                Log.e("float","发送消息");
                String copyText = UtilClipboard.paste(Myapp.context);
                if (copyText!=null){
                    Log.e("YoungerHu", copyText);
                    Message message=Message.obtain();
                    message.obj=copyText;
                    // Message 1 carries the copied text as obj; empty clipboard gets a toast
                    // instead, and the screen finishes in both cases.
                    message.what=1;
                    FloatViewService.handlerfloat.sendMessage(message);
                }else
                {
                    ToastUtils.toast("请先复制搜索内容");
                }
              finish();
            }
        });
    }

}

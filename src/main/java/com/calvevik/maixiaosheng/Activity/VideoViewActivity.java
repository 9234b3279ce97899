/*
 * Plays one fixed remote video, showing the loading indicator until the player is prepared and
 * again whenever playback stalls to buffer. Player info callbacks post message codes to handler,
 * which shows or stops the indicator on the main thread. The lifecycle methods pause, resume from
 * the saved position and release the VideoView. Finishing playback closes the screen, and a
 * playback error stops the indicator and shows a toast.
 */
package com.calvevik.maixiaosheng.Activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvevik.maixiaosheng.FloatView.FloatOnTouchListener;
import com.calvevik.maixiaosheng.R;
import com.calvevik.maixiaosheng.Utils.Animation;
import com.calvevik.maixiaosheng.Utils.ToastUtils;
import com.wang.avi.AVLoadingIndicatorView;

public class VideoViewActivity extends Activity {
    VideoView videoview;
    MediaController mMediaController;
    AVLoadingIndicatorView avi;
    /**
     * Playback position saved in onPause, so onResume continues from there.
     */
    int position;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        avi =  findViewById(R.id.avi);
        videoview = new VideoView(this);
        videoview =  findViewById(R.id.videoview);
        // The indicator runs from creation until onPrepared or onError stops it.
        Animation.startAnim(avi);
        mMediaController = new MediaController(this);
        videoview.setVideoURI(Uri.parse("https://media.example/video/app.m4v"));
        videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){
            @Override
            public void onPrepared(MediaPlayer mp) {
                Animation.stopAnim(avi);
                // The media controller is attached only once the player is prepared, so its
                // controls appear only for a ready player.
                mMediaController.setMediaPlayer(videoview);
                videoview.setMediaController(mMediaController);
                videoview.requestFocus();
                videoview.start();
            }
        });
        videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                //播放完成回调
               onBackPressed();
            }
        });
        videoview.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Animation.stopAnim(avi);
                ToastUtils.toast("视频播放异常");
                // Returning false leaves the error unconsumed, so VideoView's own error handling
                // still runs after the toast.
                return false;
            }
        });
        videoview.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Only buffering start and end are handled: start posts code 1 and end posts code
                // 2. Every other info code is ignored but still reported as handled by returning
                // true.
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        Message endMsg = Message.obtain();
                        endMsg.what = 2;
                        handler.sendMessage(endMsg);
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        Message startMsg = Message.obtain();
                        startMsg.what = 1;
                        handler.sendMessage(startMsg);
                        break;
                }
                return true;
            }
        });
    }
    /**
     * Created as a field on the main thread, so its messages run on the UI thread, where avi may
     * be changed. Code 1 makes the indicator visible and restarts it; code 2 stops it.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:// 开始缓冲时显示加载动画
                    avi.setVisibility(View.VISIBLE);
                    Animation.startAnim(avi);
                    break;
                case 2:// 结束缓冲时停止加载动画
                    Animation.stopAnim(avi);
                    break;
            }
        }
    };
    @Override
    protected void onRestart() {
        super.onRestart();
        if(FloatOnTouchListener.is_jump) {
            finish();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Both the seek to the saved position and start run on every return to the foreground,
        // including the first one right after onCreate; a seek before the player is prepared is
        // applied once it is.
        videoview.seekTo(position);
        videoview.start();
    }
    @Override
    protected void onPause() {
        super.onPause();
        position = videoview.getCurrentPosition();
        videoview.pause();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player when the screen is destroyed.
        videoview.stopPlayback();
    }
    public void onback(View view) {
        onBackPressed();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}

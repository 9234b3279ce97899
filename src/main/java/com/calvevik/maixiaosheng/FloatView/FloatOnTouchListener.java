/*
 * Handles touches on a floating overlay view: drags move the overlay, and taps trigger actions. On
 * a drag, the overlay's WindowManager layout params are shifted and reapplied. Taps are counted on
 * a Handler and resolved after a delay: a single tap runs click, which depends on the Android
 * version and on the text of float_tv2. On Android 10 and later, a tap opens JumpActivity. Below
 * that, the label decides: open the item in a store app through JumpApp using
 * FloatViewService.url, open ProductlistActivity for FloatViewService.text, or just hide the
 * label. The public static flags is_click, is_jump, is_purchase and is_copy are shared state that
 * other classes can read or set.
 */
package com.calvevik.maixiaosheng.FloatView;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvevik.maixiaosheng.Activity.JumpActivity;
import com.calvevik.maixiaosheng.Activity.ProductlistActivity;
import com.calvevik.maixiaosheng.Data.Listviewcommoditydata;
import com.calvevik.maixiaosheng.MainActivity;
import com.calvevik.maixiaosheng.Myapp;
import com.calvevik.maixiaosheng.Network.MyPostTask;
import com.calvevik.maixiaosheng.Utils.DensityUtil;
import com.calvevik.maixiaosheng.Utils.JumpApp;

/** 
 * 浮动视图触摸事件监听器：处理悬浮框拖动及点击事件
 */  
public class FloatOnTouchListener implements View.OnTouchListener {  



	/**
	 * Last raw screen coordinates seen, updated on every DOWN and MOVE so each MOVE measures only
	 * its own step.
	 */
	private int x;  
    private int y;  
    /**
     * Stays true for a gesture until one MOVE step exceeds the 2dp threshold; click acts only
     * while it is true.
     */
    boolean is_up=true;  

    /**
     * Global switch: while false, single taps do nothing.
     */
    public static boolean is_click=true;
    public static boolean is_jump = false; //是否已跳转界面
    public static boolean is_purchase = false; //是否点击了购买
    public static boolean is_copy = false;

    /** 
     * 悬浮框对应的窗口管理器
     */
    WindowManager windowManager;
    WindowManager.LayoutParams wmParams;  
    RelativeLayout floatLayout;
    LinearLayout floal_ll_text;
    TextView float_tv1,float_tv2;
    Listviewcommoditydata listviewcommoditydata;
    String text;
 
    public FloatOnTouchListener(WindowManager mWindowManager,
                                WindowManager.LayoutParams mWmParams,
                                RelativeLayout mFloatLayout,
                                LinearLayout mfloal_ll_text,
                                TextView mfloat_tv1,
                                TextView mfloat_tv2,
                                Listviewcommoditydata mlistviewcommoditydata,
                                String text) {
        windowManager = mWindowManager;  
        wmParams = mWmParams;  
        floatLayout=mFloatLayout;
        floal_ll_text=mfloal_ll_text;
        float_tv1=mfloat_tv1;
        float_tv2=mfloat_tv2;
        listviewcommoditydata=mlistviewcommoditydata;
        this.text=text;
    }
    boolean is_open=false;

    //请求联网查询数据
    public void postSubmit(String parameter){
        String address = "http://192.168.1.26:9999/goods/good/searchgoods";
        // Returns at once; nothing here waits for or reads a result of the task.
        new MyPostTask().execute(parameter, "123456", address);
    }


  
    @Override  
    public boolean onTouch(View v, MotionEvent e) {
        // 获取相对屏幕的坐标，即以屏幕左上角为原点
            switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:  
                is_up=true;
                x = (int) e.getRawX();
                y = (int) e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int nowX = (int) e.getRawX();
                int nowY = (int) e.getRawY();
                // Deltas are per event, not from the gesture start. At a density of 3 the
                // threshold is 6px, so a slow drag of 5px per event never moves the window and
                // still counts as a tap.
                int movedX = nowX - x;  
                int movedY = nowY - y;  
                x = nowX;  
                y = nowY;
                int close= DensityUtil.dip2px(Myapp.context,2f); //dp转像素
                if (movedX > close || movedX < -close || movedY > close || movedY < -close) { //移动的距离大于2dp时判断为拖动
                    is_up = false;
                    // The x offset decreases as the finger moves right while y increases as it
                    // moves down; the window is then re-laid out with the changed params.
                    wmParams.x -= movedX;
                    wmParams.y += movedY;
                    windowManager.updateViewLayout(floatLayout, wmParams);  //刷新显示
                }
                break;  
            // Taps are counted and resolved 300 ms after the first up: one up runs click, two open
            // MainActivity while its context is set, three or more do nothing. Drags also count
            // as taps, but click ignores them via is_up.
            case MotionEvent.ACTION_UP:
                clickNum++;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (clickNum == 1){
                            click();
                            Log.e("btn listener:", "btn is clicked!");
                        } else if (clickNum == 2 && MainActivity.context != null){
                            Intent intent = new Intent(MainActivity.context, MainActivity.class);
                            MainActivity.context.startActivity(intent);
                            Log.e("btn listener:", "btn is doubleClicked!");
                        }
                        // This clears every pending runnable on the handler. With ups at 0 ms and
                        // 150 ms, the first runnable fires at 300 ms with clickNum 2, opens
                        // MainActivity, and removes the one due at 450 ms. clickNum is then reset,
                        // so the next tap starts a new count.
                        handler.removeCallbacksAndMessages(null);  //清除延时方法
                        clickNum = 0;
                    }
                }, 300);
                break;  
        }        
        // Returning false leaves each event to the view's own handling too, so MOVE and UP only
        // arrive if the view itself takes the DOWN.
        return false;
    }  

    private int clickNum = 0;
    /**
     * Created when the listener is constructed, so it posts to that thread's Looper.
     */
    private Handler handler = new Handler();

    /**
     * label 点击事件
     */
    private void click() {
        // A drag sets is_up to false, so the delayed single-tap check does nothing for it.
        if (is_up && is_click){
            // On Android 10 and later, the first branch runs when no copy is flagged. When a copy
            // was flagged, the else branch clears is_copy and the nested check then passes, so the
            // jump still happens, this time also setting is_purchase. The label handling only runs
            // below Android 10.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !is_copy){
                is_jump = true;
                if (MainActivity.context != null){
                    Log.e("float", "购买1");
                    JumpActivity.is_jin = false;//跳转半透明界面
                    Intent intent = new Intent(MainActivity.context, JumpActivity.class);
                    MainActivity.context.startActivity(intent);
                }
            }else{
                is_copy = false;
                if (float_tv2 != null && floal_ll_text != null){
                    //当API大于28时，跳转界面
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !is_copy){
                        is_jump = true;
                        if (MainActivity.context != null){
                            Log.e("float", "购买2");
                            JumpActivity.is_jin = false;//跳转半透明界面
                            Intent intent = new Intent(MainActivity.context, JumpActivity.class);
                            MainActivity.context.startActivity(intent);
                            is_purchase = true;
                        }
                    }else{
                        // Each label text names one action and is cleared once used, so the same
                        // tap cannot also match the later checks.
                        if (float_tv2.getText() != null && float_tv2.getText().equals("点击立即购买")){
                            floal_ll_text.setVisibility(View.GONE);
                            float_tv2.setText("");
                            // The target comes from FloatViewService's static url and item, not
                            // from the item held by this listener.
                            if (FloatViewService.url != null && FloatViewService.listviewcommoditydata.getItem_type() != null){
                                Log.e("listviewcommoditydata1", FloatViewService.url);
                                // Two item type values share one opener; an item type not listed
                                // here opens nothing, though the label has already been hidden.
                                switch (FloatViewService.listviewcommoditydata.getItem_type()){
                                    case "京东":
                                        JumpApp.openJD(Myapp.context, FloatViewService.url);
                                        break;
                                    case "淘宝":
                                    case "天猫":
                                        JumpApp.openTianMao(Myapp.context, FloatViewService.url);
                                        break;
                                    case "唯品会":
                                        Log.e("sssssss", "bbbbbb");
                                        JumpApp.openWPH(Myapp.context, FloatViewService.url);
                                        break;
                                    case "拼多多":
                                        JumpApp.openPDD(Myapp.context, FloatViewService.url);
                                        break;
                                }
                            }
                        }
                        if (float_tv2.getText() != null && float_tv2.getText().equals("点击查看全部")){
                            floal_ll_text.setVisibility(View.GONE);
                            float_tv2.setText("");
                            if (FloatViewService.text != null){
                                Log.e("search", FloatViewService.text);
                                //跳转新界面
                                if (MainActivity.context != null){
                                    // The product list is opened from the app's own context with
                                    // the search text and FloatViewService.floatplatform as
                                    // extras.
                                    is_jump = false;
                                    Intent intent = new Intent(MainActivity.context, ProductlistActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("search", FloatViewService.text);
                                    bundle.putInt("floatplatform", FloatViewService.floatplatform);
                                    intent.putExtras(bundle);
                                    MainActivity.context.startActivity(intent);
                                }
                            }
                        }
                        // This label is informational only, so the tap just hides it.
                        if (float_tv2.getText() != null && float_tv2.getText().equals("该商品已是最优惠")){
                            floal_ll_text.setVisibility(View.GONE);
                            float_tv2.setText("");
                        }
                    }
                }
            }
        }
    }

}

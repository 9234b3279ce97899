package com.calvevik.maixiaosheng.FloatView;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calvevik.maixiaosheng.Activity.ProductlistActivity;
import com.calvevik.maixiaosheng.Data.Listviewcommoditydata;
import com.calvevik.maixiaosheng.MainActivity;
import com.calvevik.maixiaosheng.Myapp;
import com.calvevik.maixiaosheng.Network.MyPostTask;
import com.calvevik.maixiaosheng.R;
import com.calvevik.maixiaosheng.Utils.Httpcode;
import com.calvevik.maixiaosheng.Utils.JumpApp;
import com.calvevik.maixiaosheng.Utils.ParseJson;
import com.calvevik.maixiaosheng.Utils.ResourcesUtils;
import com.calvevik.maixiaosheng.Utils.SharedPreferencesUtils;
import com.calvevik.maixiaosheng.Utils.ToastUtils;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 悬浮窗服务：显示可拖动的剪切板搜索悬浮球。JumpActivity 把剪切板内容发到 handlerfloat（what=1），
 * 首次查询后在 float_tv2 显示结果；再次点击（FloatOnTouchListener.is_purchase）执行标签上的操作。
 */
public class FloatViewService extends Service {
    public static String text; //搜索内容
    public static int floatplatform; //1唯品会 2京东 3淘宝 4拼多多，0无
    public static String url; //商品链接
    public static Listviewcommoditydata listviewcommoditydata;
    public static Handler handlerfloat;
    private static String copyText; //上次查询的剪切板内容

    WindowManager windowManager;
    RelativeLayout floatLayout;
    LinearLayout floal_ll_text;
    TextView float_tv1, float_tv2;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        wmParams.gravity = Gravity.RIGHT | Gravity.TOP; //x从右边算起
        wmParams.y = 300;
        floatLayout = new RelativeLayout(this);
        floatLayout.setClickable(true);
        LinearLayout box = new LinearLayout(this);
        floal_ll_text = new LinearLayout(this);
        floal_ll_text.setBackgroundColor(ResourcesUtils.getColor(R.color.white));
        floal_ll_text.setVisibility(View.GONE);
        float_tv2 = new TextView(this);
        float_tv2.setTextColor(ResourcesUtils.getColor(R.color.orange));
        float_tv2.setPadding(20, 20, 20, 20);
        floal_ll_text.addView(float_tv2);
        float_tv1 = new TextView(this);
        float_tv1.setText("搜索");
        float_tv1.setTextColor(ResourcesUtils.getColor(R.color.white));
        float_tv1.setBackgroundColor(ResourcesUtils.getColor(R.color.orange));
        float_tv1.setPadding(20, 20, 20, 20);
        box.addView(floal_ll_text);
        box.addView(float_tv1);
        floatLayout.addView(box);
        windowManager.addView(floatLayout, wmParams);
        floatLayout.setOnTouchListener(new FloatOnTouchListener(windowManager, wmParams, floatLayout,
                floal_ll_text, float_tv1, float_tv2, listviewcommoditydata, text));
        handlerfloat = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    search((String) msg.obj);
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        windowManager.removeView(floatLayout);
    }

    private void search(String str) {
        if (FloatOnTouchListener.is_purchase && str.equals(copyText)) {
            FloatOnTouchListener.is_purchase = false;
            act();
            return;
        }
        FloatOnTouchListener.is_purchase = false;
        copyText = str;
        // 含 http 的按链接查询，其余按淘口令判断（同 MainActivity）
        request(str, str.indexOf("http") > -1 ? R.string.clipboardSearchgoods : R.string.judge_TkL);
    }

    private void request(final String str, final int path) {
        JSONObject object = new JSONObject();
        try {
            object.put("keyWord", str);
        } catch (Exception e) {
        }
        String token = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
        new MyPostTask() {
            @Override
            public void onPostExecute(Object o) {
                super.onPostExecute(o);
                String result = (String) o;
                if (result == null) {
                    ToastUtils.toast("网络异常");
                    return;
                }
                String label = "该商品已是最优惠";
                try {
                    if (Httpcode.requestcode(result)) {
                        String data = new JSONObject(result).getString("data");
                        if (data.matches("[0-5]")) {
                            if (path == R.string.clipboardSearchgoods) {
                                request(str, R.string.judge_TkL);
                                return;
                            }
                            label = searchLabel(str, data);
                        } else {
                            ArrayList<Listviewcommoditydata> list = ParseJson.getJsonArray(result, "data");
                            if (list != null && list.size() > 0) {
                                listviewcommoditydata = list.get(0);
                                JSONObject goods = new JSONObject(result).getJSONArray("data").getJSONObject(0);
                                url = goods.has("goodsUrl") ? goods.getString("goodsUrl") : null;
                                String estimate = listviewcommoditydata.getItem_estimate();
                                if (!estimate.equals("null") && Double.parseDouble(estimate) > 0) {
                                    label = "点击立即购买";
                                }
                            } else if (data.startsWith("{")) {
                                JSONObject key = new JSONObject(data);
                                if (!key.optString("key").equals("")) {
                                    label = searchLabel(key.getString("key"), key.optString("type"));
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
                float_tv2.setText(label);
                floal_ll_text.setVisibility(View.VISIBLE);
                FloatOnTouchListener.is_copy = true; //下次点击执行标签操作
            }
        }.execute(object, getResources().getString(path), token);
    }

    private String searchLabel(String str, String type) {
        text = str;
        floatplatform = type.matches("[1-4]") ? Integer.parseInt(type) : 0;
        return "点击查看全部";
    }

    private void act() {
        String label = float_tv2.getText().toString();
        floal_ll_text.setVisibility(View.GONE);
        float_tv2.setText("");
        if (label.equals("点击立即购买") && url != null && listviewcommoditydata.getItem_type() != null) {
            switch (listviewcommoditydata.getItem_type()) {
                case "京东":
                    JumpApp.openJD(Myapp.context, url);
                    break;
                case "淘宝":
                case "天猫":
                    JumpApp.openTianMao(Myapp.context, url);
                    break;
                case "唯品会":
                    JumpApp.openWPH(Myapp.context, url);
                    break;
                case "拼多多":
                    JumpApp.openPDD(Myapp.context, url);
                    break;
            }
        } else if (label.equals("点击查看全部") && text != null && MainActivity.context != null) {
            FloatOnTouchListener.is_jump = false;
            Intent intent = new Intent(MainActivity.context, ProductlistActivity.class);
            intent.putExtra("search", text);
            MainActivity.context.startActivity(intent);
        }
    }
}

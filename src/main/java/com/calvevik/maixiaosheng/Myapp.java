package com.calvevik.maixiaosheng;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.kepler.jd.Listener.AsyncInitListener;
import com.kepler.jd.login.KeplerApiManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xinstall.XInstall;

import java.util.UUID;

public class Myapp extends Application {
    public static Context context;
    /** The app-wide WeChat API, created and registered once at start. */
    public static IWXAPI api;
    /** Machine code sent with sign-in: a random id made on first start and kept in preferences. */
    public static String datatoken;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID", true);
        api.registerApp("WECHAT_APP_ID");
        SharedPreferences sp = getSharedPreferences("device", MODE_PRIVATE);
        datatoken = sp.getString("machineCode", "");
        if (datatoken.equals("")) {
            datatoken = UUID.randomUUID().toString();
            sp.edit().putString("machineCode", datatoken).apply();
        }
        XInstall.init(this);
        AlibcTradeSDK.asyncInitSDK(this, new AlibcTradeInitCallback() {
            @Override
            public void onSuccess() {
                Log.e("百川", "初始化成功");
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.e("百川", "初始化失败 " + code + msg);
            }
        });
        KeplerApiManager.asyncInitSdk(this, "KEPLER_APP_KEY", "KEPLER_APP_SECRET", new AsyncInitListener() {
            @Override
            public void onSuccess() {
                Log.e("京东", "初始化成功");
            }

            @Override
            public void onFailure() {
                Log.e("京东", "初始化失败");
            }
        });
    }
}

package com.calvevik.maixiaosheng.alipay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.calvevik.maixiaosheng.Utils.ToastUtils;

import java.util.Map;

/**
 * Runs the Alipay SDK off the main thread and hands the result back the way the screens wait for
 * it: sign-in stores the auth code in WX_SP "code" and sends the in-app "authlogin" broadcast; pay
 * sends "wechat.pay.Broadcast" with "message" 3 (paid), -2 (cancelled) or -1 (failed).
 */
public class AlipaySignup {

    public void authV2(final String authInfo, final Activity activity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new AuthTask(activity).authV2(authInfo, true);
                String code = "";
                if ("9000".equals(result.get("resultStatus")) && result.get("result") != null) {
                    for (String pair : result.get("result").split("&")) {
                        if (pair.startsWith("auth_code=")) {
                            code = pair.substring("auth_code=".length());
                        }
                    }
                }
                final String authCode = code;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (authCode.equals("")) {
                            ToastUtils.toast("授权失败");
                            return;
                        }
                        activity.getSharedPreferences("WX_SP", Context.MODE_PRIVATE).edit()
                                .putString("code", authCode).apply();
                        activity.sendBroadcast(new Intent("authlogin").setPackage(activity.getPackageName()));
                    }
                });
            }
        }).start();
    }

    public void authV3(final String orderInfo, final Activity activity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String status = new PayTask(activity).payV2(orderInfo, true).get("resultStatus");
                int message = "9000".equals(status) ? 3 : "6001".equals(status) ? -2 : -1;
                activity.sendBroadcast(new Intent("wechat.pay.Broadcast").putExtra("message", message)
                        .setPackage(activity.getPackageName()));
            }
        }).start();
    }
}

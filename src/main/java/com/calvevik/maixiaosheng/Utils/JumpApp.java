/*
 * Launches other apps from this one, mostly by firing ACTION_VIEW intents with deep links. Several
 * entry points first call checkPackage, which queries the package manager through the
 * application-wide Myapp.context, and return early, with or without a toast, when the target is
 * missing. openTianMao goes through the Alibaba trade SDK instead, and openJD hands off to OpenJD.
 * Every directly built intent carries FLAG_ACTIVITY_NEW_TASK, so starting it from a non-activity
 * context does not throw.
 */
package com.calvevik.maixiaosheng.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.common.utils.AlibcLogger;
import com.calvevik.maixiaosheng.MainActivity;
import com.calvevik.maixiaosheng.Myapp;

import java.util.HashMap;
import java.util.Map;

public class JumpApp {

    /**
     * The intent targets the detail activity by explicit class name and carries no URI or extras.
     */
    public static void toTaoBao(String appKey, Context mContext) {
        if (!checkPackage("com.taobao.taobao")) {
            ToastUtils.toast("未安装淘宝");
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Opens a fixed tbopen deep link without any install check; if nothing handles the scheme,
     * startActivity throws ActivityNotFoundException to the caller.
     */
    public static void toTianMao(String goods_id, Context mContext) {
        Intent intent = new Intent(
                Intent.ACTION_VIEW,
                Uri.parse(
                        "tbopen://m.taobao.com/tbopen/index.html?action=ali.open.nav&module=h5&h5Url=https%3a%2f%2fa.m.taobao.com%2fi628837984306.htm%3fsourceType%3ditem%26ttid%3d1568860058617%40taobao_android_9.23.0%26ut_sk%3dYOUR_UT_SK%26un%3dYOUR_UN%26share_crt_v%3d1%26spm%3da211b4.YOUR_APP_KEY%26sp_tk%3dYOUR_SP_TK%26visa%3dYOUR_VISA%26disablePopup%3dtrue%26disableSJ%3d1%26appkey%3dYOUR_APP_KEY%26visa%3dYOUR_VISA")
        );
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);

    }

    /**
     * Opens detailUrl through the Alibaba trade SDK from the calling activity, or from
     * MainActivity.activity when context is not an activity. When the app cannot be opened
     * natively, the fail mode sends the user to a download page.
     */
    public static void openTianMao(Context context, String detailUrl) {

        if (!checkPackage("com.taobao.taobao")) {
            ToastUtils.toast("未安装淘宝app");
            return;
        }
        AlibcShowParams showParams = new AlibcShowParams();
        showParams.setOpenType(OpenType.Native);
        showParams.setClientType("taobao");
        showParams.setBackUrl("");
        showParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpDOWNLOAD);
        AlibcTaokeParams taokeParams = new AlibcTaokeParams("", "", "");
        taokeParams.setPid("YOUR_TAOKE_PID");
        Map<String, String> exParams = new HashMap<>();
        // openByUrl needs an Activity, hence the cast or the fallback to the static activity
        // field; the empty maps and params add nothing extra to the request.
        AlibcTrade.openByUrl(context instanceof Activity ? (Activity) context : MainActivity.activity, "", detailUrl, null, new WebViewClient(), new WebChromeClient(), showParams, taokeParams, exParams, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult tradeResult) {
                AlibcLogger.i("MainActivity", "request success");
            }

            @Override
            public void onFailure(int code, String msg) {
                AlibcLogger.e("MainActivity", "code=" + code + ", msg=" + msg);
                // Only code -1 reaches the user, as a toast of the SDK message; other failure
                // codes are only logged.
                if (code == -1) {
                    Toast.makeText(Myapp.context, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public static void openJD(Context context, String jingItemUrl) {
        // A fresh OpenJD per call gives each launch its own Handler and task state; the context
        // argument is not forwarded.
        new OpenJD().openJd(jingItemUrl);
    }

    //跳转至App
    public static void openApp(Context context, String deepLink) {
        // There is no install check here, so a link with no handling app makes startActivity throw
        // to the caller.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    //跳转至美团App
    public static void openMTApp(Context context, String deepLink) {
        if (!checkPackage("com.sankuai.meituan")) {
            ToastUtils.toast("请先安装美团app");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    //打开京东
    public static void toJingDong(String itemUrl, Context mContext) {

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        String url = itemUrl.substring(0, itemUrl.indexOf(".html"));
        String skuId = url.substring(url.lastIndexOf("/") + 1);
        // The params JSON is written already percent-encoded ({ and " as %7B and %22), with the
        // SKU spliced into the skuId field.
        String params = "%7B%22sourceValue%22:%220_productDetail_97%22,%22des%22:%22productDetail%22,%22skuId%22:%22" + skuId + "%22,%22category%22:%22jump%22,%22sourceType%22:%22PCUBE_CHANNEL%22%7D";
        intent.setData(Uri.parse("openapp.jdmobile://virtual?params=" + params));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    //跳转至拼多多App

    public static void openPDD(Context context, String deepLink) {
        if (!checkPackage("com.xunmeng.pinduoduo")) {
            ToastUtils.toast("未安装拼多多");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openPDDWeb(Context context, String mobile_url) {

        //打开APP----挑转至web
        try {


            // Unlike the other launchers, any failure to start the activity, such as no app
            // handling the URL, is swallowed here.
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(mobile_url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }


    //跳转至唯品会app
    public static void openWPH(Context context, String newUrl) {
        // A missing package returns silently, with no toast.
        if (!checkPackage("com.achievo.vipshop")) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(newUrl));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openapp(Context context, String deepLink) {
        // Same package check and launch as openWPH.
        if (!checkPackage("com.achievo.vipshop")) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // 验证APP是否安装

    /**
     * 验证包是否已经安装
     */
    public static boolean checkPackage(String packageName) {
        // Null or empty names count as not installed, without querying the package manager.
        if (packageName == null || "".equals(packageName)) {
            return false;
        }
        try {
            // GET_UNINSTALLED_PACKAGES also matches apps that were uninstalled but kept their
            // data, so those report as installed.
            Myapp.context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 解析Url 获取参数
     */
    public static String getUrlParam(String url, String name) {
        Uri uri = Uri.parse(url);
        return uri.getQueryParameter(name);
    }


}

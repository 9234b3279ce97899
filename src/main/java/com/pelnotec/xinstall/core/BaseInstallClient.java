/*
 * Shared core for the install clients. The constructor collects the context, config, persisted
 * InstallData store, callback, shared executor, device and app info, and the process-wide limiter.
 * Tasks then use buildUrl and buildParams to form each request. Server responses come back through
 * reportInstall or reportWakeUp. These merge the response into the store, let the limiter update
 * its counters, notify the callback and then save, in that order. setAppKey must be called before
 * buildUrl, or String.format writes "null" into the path.
 */
package com.pelnotec.xinstall.core;

import android.content.Context;
import android.text.TextUtils;

import com.pelnotec.xinstall.internal.model.InstallData;
import com.pelnotec.xinstall.internal.net.ApiHost;
import com.pelnotec.xinstall.internal.util.AppInfo;
import com.pelnotec.xinstall.internal.util.DeviceInfo;
import com.pelnotec.xinstall.internal.util.ThreadUtil;

import java.util.IdentityHashMap;
import java.util.concurrent.ThreadPoolExecutor;

public class BaseInstallClient {
    protected Context context;
    protected String appKey;
    protected InstallConfig config;
    protected InstallCallback callback;
    /**
     * Compared with "dddd" in buildUrl to choose between ApiHost.getHost() and ApiHost.HOST; it
     * starts empty and is not reassigned in this class.
     */
    private String urlPrefix = "";
    protected InstallData store;
    protected InstallLimiter limiter;
    protected ThreadPoolExecutor executor;
    protected DeviceInfo deviceInfo;
    protected AppInfo appInfo;

    public BaseInstallClient(
            Context context,
            InstallConfig config,
            InstallData store,
            InstallCallback callback) {
        this.context = context;
        this.config = config;
        this.store = store;
        this.callback = callback;
        this.executor = ThreadUtil.getExecutor();
        this.deviceInfo = DeviceInfo.from(context);
        this.appInfo = AppInfo.from(context);
        // getInstance keeps the first limiter it creates, so the callback and store given here
        // matter only for the first client built; later clients share that instance and its
        // original callback.
        this.limiter = InstallLimiter.getInstance(callback, store);
    }

    /**
     * Builds host/xinstall/app/android/appKey/path, for example path "init" gives
     * ".../android/<appKey>/init".
     */
    public final String buildUrl(String path) {
        // 标记为 "dddd" 时改用动态获取的主机地址
        if (urlPrefix.equals("dddd")) {
            return String.format("%s/xinstall/app/android/%s/%s", ApiHost.getHost(), appKey,
                    path);
        } else {
            return String.format("%s/xinstall/app/android/%s/%s", ApiHost.HOST, appKey, path);
        }
    }

    /**
     * The map is cached on the DeviceInfo object, so every call returns and mutates the same
     * instance, and earlier callers see the later values. IdentityHashMap compares keys by
     * reference. The literal keys here are interned, so putting "installId" again replaces its
     * entry instead of adding a second one.
     */
    public final IdentityHashMap<String, String> buildParams() {
        // 设备参数只构建一次，之后复用
        if (deviceInfo.params == null) {
            deviceInfo.params = new IdentityHashMap<>();
            deviceInfo.params.put("os", "Android");
            deviceInfo.params.put("brand", deviceInfo.brand);
            deviceInfo.params.put("model", deviceInfo.model);
            deviceInfo.params.put("pkg", deviceInfo.packageName);
            deviceInfo.params.put("version", deviceInfo.versionName);
            deviceInfo.params.put("deviceId", deviceInfo.deviceId);
            deviceInfo.params.put("serialNumber", deviceInfo.serialNumber);
            deviceInfo.params.put("androidId", deviceInfo.androidId);
            deviceInfo.params.put("macAddress", deviceInfo.macAddress);
            deviceInfo.params.put("certFinger", deviceInfo.getCertFinger());
            deviceInfo.params.put("width", String.valueOf(deviceInfo.width));
            deviceInfo.params.put("height", String.valueOf(deviceInfo.height));
            deviceInfo.params.put("versionCode", String.valueOf(deviceInfo.versionCode));
            deviceInfo.params.put("appVersion", deviceInfo.appVersion);
            deviceInfo.params.put("apiVersion", "1.1.5");
            deviceInfo.params.put("buildId", deviceInfo.buildId);
            deviceInfo.params.put("buildDisplay", deviceInfo.buildDisplay);
            deviceInfo.params.put("cpuInfo", deviceInfo.cpuInfo);
            deviceInfo.params.put("gpuInfo", deviceInfo.gpuInfo);
            deviceInfo.params.put("q", deviceInfo.qParam);
            deviceInfo.params.put("iq", deviceInfo.iqParam);
            deviceInfo.params.put("utc", deviceInfo.utc);
            // Extra entries go in after the fixed ones. An extra key equal in text to a fixed key
            // but not the same String object becomes a separate entry rather than replacing it.
            deviceInfo.params.putAll(deviceInfo.extraParams);
        }
        // installId and isx are written outside the cached block, so they are set again on every
        // call.
        IdentityHashMap<String, String> params = deviceInfo.params;
        params.put("installId", "");
        params.put("isx", "".trim().isEmpty() ? "true" : "false");
        return params;
    }

    public final Context getContext() {
        return context;
    }

    public final void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public final InstallConfig getConfig() {
        return config;
    }

    /**
     * Null or empty responses are ignored. The true flag tells update this is an install result.
     * The limiter runs before the callback so that fail counts and lock time are current when
     * onResult reads them, and save comes last so the stored state includes the merge.
     */
    public final void reportInstall(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        store.update(InstallData.parse(data), true);
        limiter.handleResult(store);
        callback.onResult(store);
        store.save();
    }

    public final InstallData getStore() {
        return store;
    }

    /**
     * Same sequence as reportInstall, but with false so update treats the data as a wake-up
     * result.
     */
    public final void reportWakeUp(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        store.update(InstallData.parse(data), false);
        limiter.handleResult(store);
        callback.onResult(store);
        store.save();
    }

    public final String getAppKey() {
        return appKey;
    }

    public final InstallCallback getCallback() {
        return callback;
    }

    public final DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public final AppInfo getAppInfo() {
        return appInfo;
    }

    public final ThreadPoolExecutor getExecutor() {
        return executor;
    }
}

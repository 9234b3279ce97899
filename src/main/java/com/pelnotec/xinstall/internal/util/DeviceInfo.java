package com.pelnotec.xinstall.internal.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * Device and app facts sent with every request. Values that need a permission or a GL context,
 * and those of unknown meaning, are sent empty.
 */
public class DeviceInfo {
    public IdentityHashMap<String, String> params;
    public String brand = Build.BRAND;
    public String model = Build.MODEL;
    public String packageName;
    public String versionName = "";
    public String deviceId = "";
    public String serialNumber = "";
    public String androidId;
    public String macAddress = "";
    public int width;
    public int height;
    public int versionCode;
    public String appVersion = "";
    public String buildId = Build.ID;
    public String buildDisplay = Build.DISPLAY;
    public String cpuInfo = Build.HARDWARE;
    public String gpuInfo = "";
    public String qParam = "";
    public String iqParam = "";
    public String utc;
    public Map<String, String> extraParams = new HashMap<>();
    private Context context;

    public static DeviceInfo from(Context context) {
        DeviceInfo info = new DeviceInfo();
        info.context = context;
        info.packageName = context.getPackageName();
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(info.packageName, 0);
            if (pi.versionName != null) {
                info.versionName = pi.versionName;
                info.appVersion = pi.versionName;
            }
            info.versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        info.androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        info.width = dm.widthPixels;
        info.height = dm.heightPixels;
        // Offset of the device's time zone from UTC, in minutes.
        info.utc = String.valueOf(TimeZone.getDefault().getRawOffset() / 60000);
        return info;
    }

    /** SHA-1 of the app's signing certificate as upper-case hex, or "" when unknown. */
    public String getCertFinger() {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(signatures[0].toByteArray())) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}

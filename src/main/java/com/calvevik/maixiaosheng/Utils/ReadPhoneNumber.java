/*
 * Returns the line-1 phone number when READ_PHONE_STATE is already granted. Otherwise it starts a
 * permission request and immediately returns a fixed string.
 */
package com.calvevik.maixiaosheng.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import androidx.core.app.ActivityCompat;

public class ReadPhoneNumber {


    public static final int REQUEST_READ_PHONE_STATE = 1;

    /**
     * 读取手机号码需要读取权限，故需要权限判断，当开启权限段，读取设备信息权限，从而获得手机号
     */
    public static String ReadPhoneNumbers(Activity activity) {

        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);

            // getLine1Number may return null or an empty string when the SIM does not store the
            // number.
            return tm.getLine1Number();

        } else {
            // The grant result arrives later, in the activity's onRequestPermissionsResult with
            // request code 1; this call does not wait for it.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_READ_PHONE_STATE);
        }
      return "5555";
    }
}

/*
 * Reports whether the user has notifications enabled for this app, asking
 * NotificationManagerCompat so the call works across API levels.
 */
package com.calvevik.maixiaosheng.Utils;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public class NotificationUtils {

    /**
     * 检测通知权限是否打开
     *
     * @return true：已授权通知权限  false：未授权通知权限
     */
    public static boolean checkNotifySetting(Context context) {

        return NotificationManagerCompat.from(context).areNotificationsEnabled();

    }

}

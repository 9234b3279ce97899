/*
 * Turns restricted server results into a timed or permanent lock. One instance per process is
 * created by the first getInstance call, and later arguments are ignored. handleResult counts
 * consecutive restricted results through the callback. The first and second set a lock time once.
 * The third writes a permanent prohibit flag to preferences. Any unrestricted result clears both
 * the count and the lock time.
 */
package com.pelnotec.xinstall.core;

import android.content.SharedPreferences;

import com.pelnotec.xinstall.internal.model.InstallData;

import java.util.Calendar;

/**
 * 请求受限逻辑处理
 */

public class InstallLimiter {
    private InstallCallback callback;
    protected InstallData store;
    protected boolean prohibited;

    private static InstallLimiter instance;

    private InstallLimiter(InstallCallback callback, InstallData store) {
        this.callback = callback;
        this.store = store;
        this.prohibited = callback.isProhibited();
    }

    public static InstallLimiter getInstance(InstallCallback callback, InstallData store) {
        synchronized (InstallLimiter.class) {
            if (instance == null) {
                instance = new InstallLimiter(callback, store);
            }
            return instance;
        }
    }

    /**
     * 处理结果
     * @param installData install 数据实体
     */
    public final void handleResult(InstallData installData) {
        store = installData;
        // Once the callback reports a prohibition, results are neither counted nor reset.
        if (callback.isProhibited()) {
            return;
        }
        Boolean restricted = installData.isRestricted();
        // A null isRestricted falls to the else branch and resets the counters like an
        // unrestricted result.
        if (restricted != null && restricted) {
            int count = callback.getFailCount() + 1;
            callback.setFailCount(count);
            // With counts 1 and 2 only a lock time is set; the third consecutive restriction
            // reaches 3 and prohibits forever.
            if (count >= 3) {
                prohibited = true;
                try {
                    SharedPreferences.Editor editor = callback.preferences.edit();
                    editor.putBoolean("prohibit_forever", true);
                    editor.apply();
                } catch (Exception ignored) {
                }
                return;
            }
            // A lock time is set only when none is pending, so repeated restrictions do not extend
            // it. For example, lockSeconds 60 stores now plus 60 s in epoch milliseconds.
            if (callback.getProhibitTime() == 0L) {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.SECOND, (int) installData.lockSeconds);
                callback.setProhibitTime(calendar.getTime().getTime());
            }
        } else {
            callback.setFailCount(0);
            callback.setProhibitTime(0L);
        }
    }
}

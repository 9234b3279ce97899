package com.pelnotec.xinstall.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelnotec.xinstall.internal.model.InstallData;

/**
 * Keeps the limiter's fail count, lock time and the "prohibit_forever" flag in one preferences
 * file, so they hold across launches.
 */
public class InstallCallback {
    SharedPreferences preferences;

    public InstallCallback(Context context) {
        preferences = context.getSharedPreferences("xinstall_limit", Context.MODE_PRIVATE);
    }

    public boolean isProhibited() {
        return preferences.getBoolean("prohibit_forever", false);
    }

    public int getFailCount() {
        return preferences.getInt("fail_count", 0);
    }

    public void setFailCount(int count) {
        preferences.edit().putInt("fail_count", count).apply();
    }

    public long getProhibitTime() {
        return preferences.getLong("prohibit_time", 0L);
    }

    public void setProhibitTime(long time) {
        preferences.edit().putLong("prohibit_time", time).apply();
    }

    public void onResult(InstallData data) {
    }
}

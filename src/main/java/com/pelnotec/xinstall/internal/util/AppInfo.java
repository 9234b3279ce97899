package com.pelnotec.xinstall.internal.util;

import android.content.Context;

public class AppInfo {
    public static AppInfo from(Context context) {
        return new AppInfo();
    }
}

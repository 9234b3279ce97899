package com.pelnotec.xinstall.internal.util;

import android.util.Log;

public class Logger {
    public static boolean enabled = false;

    public static void log(String msg) {
        Log.d("XInstall", msg);
    }
}

package com.xinstall;

import android.content.Context;

import com.calvevik.maixiaosheng.R;
import com.pelnotec.xinstall.core.InstallCallback;
import com.pelnotec.xinstall.core.InstallConfig;
import com.pelnotec.xinstall.core.PlayInstallClient;
import com.pelnotec.xinstall.internal.model.InstallData;
import com.pelnotec.xinstall.internal.net.ApiHost;
import com.xinstall.listener.XInstallListener;

/**
 * App-facing entry: init creates the one install client of the process; getInstallParam runs a
 * fetch through it, and the listener gets the result on the main thread.
 */
public class XInstall {
    private static final String APP_KEY = "XINSTALL_APP_KEY";
    private static PlayInstallClient client;

    public static synchronized void init(Context context) {
        if (client != null) {
            return;
        }
        Context app = context.getApplicationContext();
        ApiHost.HOST = app.getString(R.string.install_host);
        // The callback's preferences must exist before the client builds its limiter.
        InstallCallback callback = new InstallCallback(app);
        client = new PlayInstallClient(app, new InstallConfig(), InstallData.load(app), callback);
        client.setAppKey(APP_KEY);
    }

    /** Does nothing before init. The default timeout (10 s) applies. */
    public static void getInstallParam(XInstallListener listener) {
        if (client != null) {
            client.fetchInstallData(0L, listener);
        }
    }
}

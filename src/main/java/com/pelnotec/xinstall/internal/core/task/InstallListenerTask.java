package com.pelnotec.xinstall.internal.core.task;

import android.os.Handler;
import android.os.Looper;

import com.pelnotec.xinstall.core.PlayInstallClient;
import com.pelnotec.xinstall.internal.model.InstallData;
import com.xinstall.listener.XInstallListener;
import com.xinstall.model.XAppData;

/**
 * Hands a copy of the store to the listener on the main thread, whatever the request did. firstFetch
 * is handed out once, then cleared.
 */
public class InstallListenerTask implements Runnable {
    private final XInstallListener listener;
    private final PlayInstallClient client;

    public InstallListenerTask(XInstallListener listener, PlayInstallClient client) {
        this.listener = listener;
        this.client = client;
    }

    @Override
    public void run() {
        if (listener == null) {
            return;
        }
        InstallData store = client.getStore();
        final XAppData appData = new XAppData(store.channelCode, store.extraData, store.timeSpan,
                store.firstFetch);
        store.firstFetch = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInstall(appData);
            }
        });
    }
}

package com.pelnotec.xinstall.internal.core.task;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.pelnotec.xinstall.core.PlayInstallClient;
import com.pelnotec.xinstall.internal.model.InstallData;
import com.xinstall.listener.XWakeUpListener;
import com.xinstall.model.XAppData;

/**
 * Hands a copy of the store to the wake-up listener on the main thread; firstFetch is
 * always false here. uri is not used.
 */
public class WakeUpListenerTask implements Runnable {
    private final XWakeUpListener listener;
    private final PlayInstallClient client;

    public WakeUpListenerTask(XWakeUpListener listener, Uri uri, PlayInstallClient client) {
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
                false);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onWakeUp(appData);
            }
        });
    }
}

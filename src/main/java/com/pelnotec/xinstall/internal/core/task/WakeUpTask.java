package com.pelnotec.xinstall.internal.core.task;

import android.net.Uri;

import com.pelnotec.xinstall.core.PlayInstallClient;

import java.util.IdentityHashMap;

/**
 * Sends the device params and the wake-up uri to the "wakeup" path and hands the reply to the
 * client. immediate is not used.
 */
public class WakeUpTask implements Runnable {
    private final Uri uri;
    private final PlayInstallClient client;

    public WakeUpTask(Uri uri, boolean immediate, PlayInstallClient client) {
        this.uri = uri;
        this.client = client;
    }

    @Override
    public void run() {
        // A copy, so the uri does not stay in the client's cached params.
        IdentityHashMap<String, String> params = new IdentityHashMap<>(client.buildParams());
        params.put("uri", String.valueOf(uri));
        client.reportWakeUp(InstallTask.post(client, "wakeup", params, 10L));
    }
}

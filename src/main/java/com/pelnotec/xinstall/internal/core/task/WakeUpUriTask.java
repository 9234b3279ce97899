package com.pelnotec.xinstall.internal.core.task;

import android.net.Uri;

import com.pelnotec.xinstall.core.PlayInstallClient;

/**
 * Reports the wake-up uri without a listener.
 */
public class WakeUpUriTask implements Runnable {
    private final WakeUpTask task;

    public WakeUpUriTask(Uri uri, PlayInstallClient client) {
        task = new WakeUpTask(uri, false, client);
    }

    @Override
    public void run() {
        task.run();
    }
}

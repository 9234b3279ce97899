package com.pelnotec.xinstall.internal.core.task;

import com.pelnotec.xinstall.core.PlayInstallClient;

public class PlayReferrerTask implements Runnable {
    private final PlayInstallClient client;

    public PlayReferrerTask(PlayInstallClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        client.createPlayReferrerClient();
    }
}

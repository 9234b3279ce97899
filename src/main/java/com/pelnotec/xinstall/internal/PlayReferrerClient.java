package com.pelnotec.xinstall.internal;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

/**
 * Reads the Play install referrer once the connection is set up, then closes the connection.
 */
public class PlayReferrerClient {
    public InstallReferrerClient client;
    public String referrer;

    public class ReferrerListener implements InstallReferrerStateListener {
        @Override
        public void onInstallReferrerSetupFinished(int responseCode) {
            if (responseCode != InstallReferrerClient.InstallReferrerResponse.OK) {
                return;
            }
            try {
                referrer = client.getInstallReferrer().getInstallReferrer();
            } catch (Exception ignored) {
            }
            client.endConnection();
        }

        @Override
        public void onInstallReferrerServiceDisconnected() {
        }
    }
}

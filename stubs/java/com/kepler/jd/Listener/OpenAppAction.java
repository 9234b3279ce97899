// Stand-in for the JD Kepler SDK (not served by any registry): status callback of an open-app request.
package com.kepler.jd.Listener;

public interface OpenAppAction {
    void onStatus(int status, String url);
}

// Stand-in for the JD Kepler SDK (not served by any registry): start-up callback.
package com.kepler.jd.Listener;

public interface AsyncInitListener {
    void onSuccess();

    void onFailure();
}

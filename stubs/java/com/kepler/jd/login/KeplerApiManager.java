// Stand-in for the JD Kepler SDK (not served by any registry): SDK start-up (reports success at once) and the
// web-view service, which opens the given URL with an ACTION_VIEW intent (the JD app or a browser)
// and reports the status: 1 on start, then 0 when opened or 3 when nothing can open it.
package com.kepler.jd.login;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.kepler.jd.Listener.AsyncInitListener;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.sdk.bean.KelperTask;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

public class KeplerApiManager {
    private static final KeplerApiManager INSTANCE = new KeplerApiManager();

    public static void asyncInitSdk(Application application, String appKey, String keySecret,
                                    AsyncInitListener listener) {
        listener.onSuccess();
    }

    public static KeplerApiManager getWebViewService() {
        return INSTANCE;
    }

    public KelperTask openAppWebViewPage(Context context, String url,
                                         KeplerAttachParameter parameter, OpenAppAction action) {
        action.onStatus(1, url);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            action.onStatus(0, url);
        } catch (ActivityNotFoundException e) {
            action.onStatus(3, url);
        }
        return new KelperTask();
    }
}

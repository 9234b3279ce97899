/*
 * Adds Google Play install-referrer support and task scheduling to the base client. A static probe
 * records whether the referrer library can be loaded; createPlayReferrerClient returns null when
 * it cannot. Each fetch method wraps its work in tasks, pairing a task with its listener task
 * inside a TaskRunnable where a listener is given. It submits them to the shared executor and
 * returns at once; results arrive on the executor's threads.
 */
package com.pelnotec.xinstall.core;

import android.content.Context;
import android.net.Uri;

import com.android.installreferrer.api.InstallReferrerClient;
import com.pelnotec.xinstall.internal.PlayReferrerClient;
import com.pelnotec.xinstall.internal.model.InstallData;
import com.pelnotec.xinstall.internal.util.Logger;
import com.pelnotec.xinstall.internal.core.task.InstallListenerTask;
import com.pelnotec.xinstall.internal.core.task.InstallTask;
import com.pelnotec.xinstall.internal.core.task.PlayReferrerTask;
import com.pelnotec.xinstall.internal.core.task.WakeUpListenerTask;
import com.pelnotec.xinstall.internal.core.task.WakeUpTask;
import com.pelnotec.xinstall.internal.core.task.WakeUpUriTask;
import com.xinstall.listener.XInstallListener;
import com.xinstall.listener.XWakeUpListener;

public final class PlayInstallClient extends BaseInstallClient {

    private static boolean playReferrerAvailable;

    static {
        // 探测GMS安装参照框架是否存在
        try {
            // Class.forName either returns a class or throws, so the flag is true exactly when the
            // library is on the classpath.
            Class cls = Class.forName("com.android.installreferrer.api.InstallReferrerClient");
            playReferrerAvailable = cls != null;
        } catch (Throwable ignored) {
            playReferrerAvailable = false;
        }
    }

    public PlayInstallClient(Context context, InstallConfig config, InstallData store,
                             InstallCallback callback) {
        super(context, config, store, callback);
    }

    public final void fetchInstallData(long timeout, XInstallListener listener) {
        // Zero or negative timeouts become 10, and the same value goes to both the install task
        // and its runnable.
        if (timeout <= 0L) {
            timeout = 10L;
        }
        InstallTask installTask = new InstallTask(this, timeout);
        InstallListenerTask listenerTask =
                new InstallListenerTask(listener, this);
        TaskRunnable runnable = new TaskRunnable(installTask, listenerTask);
        runnable.timeout = timeout;
        executor.execute(runnable);
    }

    /**
     * Submits only the URI task, with no listener to notify.
     */
    public final void fetchWakeUpUri(Uri uri) {
        executor.execute(new WakeUpUriTask(uri, this));
    }

    public final void fetchWakeUp(Uri uri, boolean immediate, XWakeUpListener listener) {
        WakeUpTask wakeUpTask = new WakeUpTask(uri, immediate, this);
        WakeUpListenerTask listenerTask = new WakeUpListenerTask(listener, uri, this);
        executor.execute(new TaskRunnable(wakeUpTask, listenerTask));
    }

    /**
     * Callers must handle null, which is returned when the referrer library is absent.
     */
    public final PlayReferrerClient createPlayReferrerClient() {
        if (!playReferrerAvailable) {
            return null;
        }
        PlayReferrerClient client = new PlayReferrerClient();
        // The application context keeps the referrer client from holding an Activity.
        Context ctx = context.getApplicationContext();
        if (Logger.enabled) {
            Logger.log("PlayInstallReferrer setUp");
        }
        client.client = InstallReferrerClient.newBuilder(ctx).build();
        // startConnection runs asynchronously; the listener is an inner class bound to this
        // PlayReferrerClient and receives the connection result.
        client.client.startConnection(client.new ReferrerListener());
        return client;
    }

    public final void fetchPlayReferrer() {
        executor.execute(new PlayReferrerTask(this));
    }
}

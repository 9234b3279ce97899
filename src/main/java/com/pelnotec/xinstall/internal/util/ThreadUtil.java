package com.pelnotec.xinstall.internal.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadUtil {
    /** The one shared executor; one thread, so tasks run in turn. */
    private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(1, 1, 0L,
            TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());

    public static ThreadPoolExecutor getExecutor() {
        return EXECUTOR;
    }
}

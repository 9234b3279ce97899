/*
 * Holds the app's custom permission names as string constants in a nested permission class, each
 * prefixed with the app package, so code can refer to them by field instead of repeating the full
 * names.
 */
package com.calvevik.maixiaosheng;

public final class Manifest {

    public static final class permission {

        public static final String MIPUSH_RECEIVE = "com.calvevik.maixiaosheng.permission.MIPUSH_RECEIVE";
        public static final String PROCESS_PUSH_MSG = "com.calvevik.maixiaosheng.permission.PROCESS_PUSH_MSG";
        public static final String PUSH_PROVIDER = "com.calvevik.maixiaosheng.permission.PUSH_PROVIDER";
        public static final String PUSH_WRITE_PROVIDER = "com.calvevik.maixiaosheng.permission.PUSH_WRITE_PROVIDER";
        public static final String XGPUSH_RECEIVE = "com.calvevik.maixiaosheng.permission.XGPUSH_RECEIVE";
    }
}

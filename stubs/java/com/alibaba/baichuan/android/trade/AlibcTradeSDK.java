// Stand-in for the Alibaba Baichuan SDK (not served by any registry): SDK start-up; reports success at once.
package com.alibaba.baichuan.android.trade;

import android.app.Application;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;

public class AlibcTradeSDK {
    public static void asyncInitSDK(Application application, AlibcTradeInitCallback callback) {
        callback.onSuccess();
    }
}

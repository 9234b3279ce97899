// Stand-in for the Alibaba Baichuan SDK (not served by any registry): start-up callback.
package com.alibaba.baichuan.android.trade.callback;

public interface AlibcTradeInitCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}

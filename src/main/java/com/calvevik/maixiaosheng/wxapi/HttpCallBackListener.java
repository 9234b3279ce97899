package com.calvevik.maixiaosheng.wxapi;

public interface HttpCallBackListener {
    void onFinish(String response);

    void onError(Exception e);
}

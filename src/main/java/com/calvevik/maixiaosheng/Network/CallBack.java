package com.calvevik.maixiaosheng.Network;

//接口
public interface CallBack {
    //接收方完成会话逻辑后的回调方法，参数是对方的回复
    void sovle(String solution);
}

package com.calvevik.maixiaosheng.Network;

/**
 * 第三方登录请求的监听，交给 Requsetrun 使用
 */
public class RequestCallback extends Answerer {
}

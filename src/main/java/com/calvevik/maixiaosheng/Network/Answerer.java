/*
 * Prints the parameters and answers the callback synchronously with a fixed reply.
 */
package com.calvevik.maixiaosheng.Network;

public class Answerer {
    public void excuteMessage(CallBack callBack,Object[] params){
        System.out.println("问题是："+params);
        callBack.sovle("方案1");
    }
}

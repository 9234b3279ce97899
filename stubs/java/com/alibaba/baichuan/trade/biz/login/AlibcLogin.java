// Stand-in for the Alibaba Baichuan SDK (not served by any registry): Taobao sign-in; the stand-in signs in at once with an empty session.
package com.alibaba.baichuan.trade.biz.login;

public class AlibcLogin {
    private static final AlibcLogin INSTANCE = new AlibcLogin();

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public void showLogin(AlibcLoginCallback callback) {
        callback.onSuccess(0, "", "");
    }

    public Object getSession() {
        return "";
    }
}

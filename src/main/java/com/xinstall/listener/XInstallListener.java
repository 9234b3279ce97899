package com.xinstall.listener;

import com.xinstall.model.XAppData;

public interface XInstallListener {
    void onInstall(XAppData appData);
}

package com.xinstall.listener;

import com.xinstall.model.XAppData;

public interface XWakeUpListener {
    void onWakeUp(XAppData appData);
}

// Stand-in for the Alibaba Baichuan SDK (not served by any registry): affiliate parameters (not sent anywhere by the stand-in).
package com.alibaba.baichuan.trade.biz.core.taoke;

public class AlibcTaokeParams {
    public AlibcTaokeParams(String pid, String unionId, String subPid) {
    }

    public void setPid(String pid) {
    }
}

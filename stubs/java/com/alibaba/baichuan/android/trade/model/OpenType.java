// Stand-in for the Alibaba Baichuan SDK (not served by any registry): open type.
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Native
}

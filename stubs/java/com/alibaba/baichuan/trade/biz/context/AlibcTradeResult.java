// Stand-in for the Alibaba Baichuan SDK (not served by any registry): trade result.
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {
}

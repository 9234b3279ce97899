package com.calvevik.maixiaosheng.Dialog;

import android.widget.PopupWindow;

/**
 * 报销指南的分享弹出框（代码中没有创建它的地方）
 */
public class ShareReimbursementPopwindow extends PopupWindow {
}

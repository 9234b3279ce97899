// Stand-in for ZLoading (com.zyao89.view.zloading, not served by any registry): spinner kinds.
package com.zyao89.view.zloading;

public enum Z_TYPE {
    LEAF_ROTATE
}

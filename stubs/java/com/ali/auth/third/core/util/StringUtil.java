// Stand-in for the Alibaba Baichuan SDK (not served by any registry): string helper of its sign-in module.
package com.ali.auth.third.core.util;

public class StringUtil {
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }
}

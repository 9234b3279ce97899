/*
 * Adds "https:" to the front of a URL that does not begin with "http", and leaves null and http or
 * https URLs unchanged.
 */
package com.calvevik.maixiaosheng.Utils;

import android.util.Log;

public class addhttps {
    public static String addhttps(String url){
        if (url != null){
            int http_start_index = url.indexOf("http");
            if (http_start_index == 0) {

                return url;
            } else {
                return "https:" + url;
            }
        }else {
            // A null url is logged and returned as null.
            Log.e("url","url为null");
        }
        return url;
    }
}

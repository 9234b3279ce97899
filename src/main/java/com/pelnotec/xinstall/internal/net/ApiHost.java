package com.pelnotec.xinstall.internal.net;

/**
 * HOST is set by XInstall.init from the app's string resource install_host.
 */
public class ApiHost {
    public static String HOST;

    public static String getHost() {
        return HOST;
    }
}

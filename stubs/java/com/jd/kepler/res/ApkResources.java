// Stand-in for the JD Kepler SDK (not served by any registry): its string resources; the stand-in answers the resource name.
package com.jd.kepler.res;

public class ApkResources {
    private static final ApkResources INSTANCE = new ApkResources();

    public static ApkResources getSingleton() {
        return INSTANCE;
    }

    public String getString(String name) {
        return name;
    }
}

package com.pelnotec.xinstall;

public final class FeatureFlags {
    public static Boolean enabled = Boolean.FALSE;
}

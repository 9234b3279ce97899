/*
 * Holds two Boolean constants: one read from FeatureFlags.enabled, one fixed false.
 */
package com.pelnotec.xinstall;

public final class Flags {
    public static final Boolean enabledFlag = FeatureFlags.enabled;
    public static final Boolean defaultFlag = Boolean.FALSE;
}

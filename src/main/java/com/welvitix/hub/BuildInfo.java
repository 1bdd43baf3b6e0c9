/*
 * Holds two build constants: a build timestamp string and a fixed marker string.
 */
package com.welvitix.hub;

/**
 * معلومات الإصدار.
 */
public final class BuildInfo {

    public static final String BUILT = "2026-12-11 12:44";

    public static final String MARK = "WELVITIX_BUILD_INFO";
}

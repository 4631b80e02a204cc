/*
 * Compile-time constants for the bridge library: a release build with debug off, protocol version
 * 2, and its version name.
 */
package com.cydezo.bridge;

/**
 * Bridge build time config
 */
public final class BuildInfo {

    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.cydezo.bridge";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int PROTOCOL_VERSION = 2;
    public static final String VERSION_NAME = "0.2.0";
}

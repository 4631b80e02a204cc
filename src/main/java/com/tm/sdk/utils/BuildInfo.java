/*
 * Resolves two build settings once, when the class first loads, and serves them from static
 * fields. Each falls back to a fixed default when the BuildConfig value is missing or has the
 * wrong type.
 */
package com.tm.sdk.utils;

public class BuildInfo {

    // Build values are read from BuildConfig via reflection, with defaults if absent
    private final static int buildMode;
    private final static String buildTime;

    static {
        Object ret = ReflectUtil.getBuildConfigField("BUILD_MODE");
        // Any result that is not an Integer, including the lookup's failure value, gives mode 1.
        buildMode = (ret instanceof Integer) ? (int)ret : 1;
        ret = ReflectUtil.getBuildConfigField("BUILD_TIME");
        buildTime = (ret instanceof String && !((String)ret).isEmpty()) ? (String)ret : "20170823-163326";
    }

    public static int getBuildMode() {
        return buildMode;
    }

    public static String getBuildTime() {
        return buildTime;
    }

}

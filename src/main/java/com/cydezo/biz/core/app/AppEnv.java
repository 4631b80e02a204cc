package com.cydezo.biz.core.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * The build environment the application was started with: build type ("debug", "release", ...),
 * flavor and the channel suffix shown next to the version. AppEnv.init runs first in
 * Application.onCreate; EnvConfig and the router read it after that.
 */
public final class AppEnv {
    public static String flavor = "";
    public static String channel = "";
    private static String buildType;
    private static boolean debuggable;

    private AppEnv() {
    }

    public static void init(Context context, boolean isDebuggable, String type, String flavorName, String channelName) {
        debuggable = isDebuggable;
        buildType = type;
        flavor = flavorName == null ? "" : flavorName;
        channel = channelName == null ? "" : channelName;
    }

    /**
     * The build type given to init; before init it is taken from the application's debuggable flag.
     */
    public static String getBuildType() {
        return buildType;
    }

    public static String getBuildType(Context context) {
        return resolveBuildType(context);
    }

    public static String resolveBuildType(Context context) {
        if (buildType != null) {
            return buildType;
        }
        return isDebuggableApp(context) ? "debug" : "release";
    }

    /** The debug flag given to init. */
    public static boolean isDebuggable() {
        return debuggable;
    }

    public static boolean isDebug() {
        return debuggable;
    }

    /** Whether the installed package carries android:debuggable. */
    public static boolean isDebuggableApp(Context context) {
        if (context == null) {
            return false;
        }
        ApplicationInfo info = context.getApplicationInfo();
        return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Whether the test server is in use: the "KEY_IS_DEBUG" switch of the "local_data" preferences
     * (set from the settings screen), which defaults to true outside release builds.
     */
    public static boolean isTestEnv(Context context) {
        boolean notRelease = !"release".equals(resolveBuildType(context));
        return context.getSharedPreferences("local_data", Context.MODE_PRIVATE).getBoolean("KEY_IS_DEBUG", notRelease);
    }
}

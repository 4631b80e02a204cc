package com.cydezo.lib.util;

/** App facts under the names part of the app uses; the work is done by {@link AppUtils}. */
public final class AppUtilsAliases {

    private AppUtilsAliases() {
    }

    public static String getVersionName() {
        return AppUtils.getVersionName();
    }

    public static String getAppVersion() {
        return AppUtils.getVersionName();
    }

    public static int getVersionCode() {
        return AppUtils.getVersionCode();
    }

    public static String getAppName() {
        return AppUtils.getAppName();
    }

    /** The app's part of the user agent: " <app name>/<version>". */
    public static String getUserAgentSuffix() {
        return " " + AppUtils.getContext().getPackageName() + "/" + AppUtils.getVersionName();
    }

    public static String getNetworkType() {
        return AppUtils.getNetworkType();
    }

    public static boolean isQQInstalled() {
        return AppUtils.isQQInstalled();
    }

    public static boolean isQqAvailable() {
        return AppUtils.isQQInstalled();
    }

    public static boolean isWeixinInstalled() {
        return AppUtils.isWeixinInstalled();
    }

    public static boolean isWeixinAvailable() {
        return AppUtils.isWeixinInstalled();
    }

    public static boolean isWeiboInstalled() {
        return AppUtils.isWeiboInstalled();
    }

    public static boolean isAlipayInstalled() {
        return AppUtils.isAlipayInstalled();
    }

    /** True when the package is this app's own and is installed. */
    public static boolean isPackageValid(String packageName) {
        return AppUtils.getContext().getPackageName().equals(packageName) && AppUtils.isInstalled(packageName);
    }
}

package com.cydezo.lib.util;

import android.content.Context;

/** What the device offers: installed apps, network, app version; the work is done by {@link AppUtils}. */
public final class DeviceCapability {

    private DeviceCapability() {
    }

    public static boolean isQQInstalled() {
        return AppUtils.isQQInstalled();
    }

    public static boolean isQqAvailable() {
        return AppUtils.isQQInstalled();
    }

    public static boolean isWeChatInstalled() {
        return AppUtils.isWeixinInstalled();
    }

    public static boolean isWechatInstalled() {
        return AppUtils.isWeixinInstalled();
    }

    public static boolean isWeixinAvailable() {
        return AppUtils.isWeixinInstalled();
    }

    public static boolean isAppInstalled(String packageName) {
        return AppUtils.isInstalled(packageName);
    }

    public static boolean isAppAlive(Context context, String packageName) {
        return AppUtils.isAppAlive(context, packageName);
    }

    public static String getNetworkType() {
        return AppUtils.getNetworkType();
    }

    public static String getVersionName() {
        return AppUtils.getVersionName();
    }

    public static String getAppVersion() {
        return AppUtils.getVersionName();
    }
}

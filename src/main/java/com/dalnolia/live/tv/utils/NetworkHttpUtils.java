package com.dalnolia.live.tv.utils;

import android.content.Context;

import com.cydezo.lib.util.NetworkUtils;

/**
 * Network state checks of the older screens, answered by NetworkUtils.
 */
public class NetworkHttpUtils {

    public static final int TYPE_NOT_CONNECTED = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;

    /** Whether any network is connected. */
    public static boolean checkNetState(Context context) {
        return NetworkUtils.isNetworkConnected(context);
    }

    public static boolean isWifiConnected(Context context) {
        return NetworkUtils.isWifiConnected(context);
    }

    /** TYPE_WIFI, TYPE_MOBILE or TYPE_NOT_CONNECTED. */
    public static int getConnectivityStatus(Context context) {
        return NetworkUtils.getNetworkTypeCode(context);
    }
}

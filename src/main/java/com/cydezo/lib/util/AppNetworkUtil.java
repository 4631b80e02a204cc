package com.cydezo.lib.util;

/** Network state, through {@link NetworkUtils}. */
public final class AppNetworkUtil {

    private AppNetworkUtil() {
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkConnected(AppUtils.getContext());
    }
}

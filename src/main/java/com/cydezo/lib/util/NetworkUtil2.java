package com.cydezo.lib.util;

/** Network state, through {@link NetworkUtils}. */
public final class NetworkUtil2 {

    private NetworkUtil2() {
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkConnected(AppUtils.getContext());
    }
}

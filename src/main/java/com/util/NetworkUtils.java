package com.util;

/** The older code's name for {@link com.cydezo.lib.util.NetworkUtils}. */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean isNetworkAvailable() {
        return com.cydezo.lib.util.NetworkUtils.isNetworkAvailable();
    }
}

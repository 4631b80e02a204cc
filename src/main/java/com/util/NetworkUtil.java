package com.util;

import android.content.Context;

import com.cydezo.lib.util.NetworkUtils;

/** The older player views' network check. */
public final class NetworkUtil {

    private NetworkUtil() {
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkConnected(context);
    }
}

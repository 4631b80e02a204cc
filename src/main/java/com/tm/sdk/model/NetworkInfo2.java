package com.tm.sdk.model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tm.sdk.utils.HostUtil;

/**
 * The network the device is on now, by name ("WIFI", "MOBILE", "" when offline).
 */
public class NetworkInfo2 {
    private final Context context;

    private NetworkInfo2(Context context) {
        this.context = context.getApplicationContext();
    }

    public static NetworkInfo2 getInstance(Context context) {
        return new NetworkInfo2(context);
    }

    public String getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? "" : info.getTypeName();
    }

    /** Where the hook's auth configuration is asked for. */
    public String getAuthUrl() {
        return HostUtil.getPmsHost() + "/pms/is/app/authConfig?networkType=" + getNetworkType();
    }
}

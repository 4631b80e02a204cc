// Stand-in for the Lebo cast SDK's helpers (com.hpplay.util.CastUtils): network checks, the SDK's broadcasts and the mirror flag.
// No app key is registered for any package here, so getAppKey answers null and the SDK stays locked.
package com.hpplay.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.support.v4.content.LocalBroadcastManager;

import com.hpplay.core.LinkInitializer;

public final class CastUtils {
    public static volatile boolean isMirroring;

    private CastUtils() {
    }

    public static String getAppKey(String packageName) {
        return null;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(WifiManager wifiManager) {
        return wifiManager != null && wifiManager.isWifiEnabled() && wifiManager.getConnectionInfo() != null
                && wifiManager.getConnectionInfo().getNetworkId() != -1;
    }

    /** A Wi-Fi network is up, the one TVs are found on. */
    public static boolean isLocalNetworkReady(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** Sends the SDK's local broadcast, once LinkInitializer has a context. */
    public static void sendBroadcast(String action) {
        Context context = LinkInitializer.getContext();
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
        }
    }
}

package com.tm.sdk.utils;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Watches connectivity changes and tells its listener when the device moves to Wi-Fi or to mobile
 * data (only on a change of kind).
 */
public class NetworkMonitor {
    private static NetworkMonitor instance;
    private NetworkListener listener;
    private int lastType = -1;

    public interface NetworkListener {
        void onSwitchedToWifi();

        void onSwitchedToMobile();
    }

    private NetworkMonitor(Application app) {
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onChanged(context);
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static synchronized NetworkMonitor getInstance(Application app) {
        if (instance == null) {
            instance = new NetworkMonitor(app);
        }
        return instance;
    }

    public synchronized void setListener(NetworkListener listener) {
        this.listener = listener;
    }

    private synchronized void onChanged(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        int type = info == null || !info.isConnected() ? -1 : info.getType();
        if (type == lastType) {
            return;
        }
        lastType = type;
        if (listener == null) {
            return;
        }
        if (type == ConnectivityManager.TYPE_WIFI) {
            listener.onSwitchedToWifi();
        } else if (type == ConnectivityManager.TYPE_MOBILE) {
            listener.onSwitchedToMobile();
        }
    }
}

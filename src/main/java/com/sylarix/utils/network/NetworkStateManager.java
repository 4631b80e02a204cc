package com.sylarix.utils.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the connectivity broadcasts while registered and tells its listeners when the connection
 * changes between Wi-Fi, mobile data and none. The first state seen is only recorded.
 */
public final class NetworkStateManager {
    private static final int NONE = 0;
    private static final int WIFI = 1;
    private static final int MOBILE = 2;

    private static NetworkStateManager instance;

    private final Context context;
    private final List<NetworkStateListener> listeners = new CopyOnWriteArrayList<>();
    private int state = -1;
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            onConnectivityChanged();
        }
    };

    private NetworkStateManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized NetworkStateManager getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkStateManager(context);
        }
        return instance;
    }

    public void addListener(NetworkStateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(NetworkStateListener listener) {
        listeners.remove(listener);
    }

    public synchronized void register() {
        if (!registered) {
            state = currentState();
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registered = true;
        }
    }

    public synchronized void unregister() {
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }

    private int currentState() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? WIFI : MOBILE;
    }

    private void onConnectivityChanged() {
        int newState = currentState();
        if (newState == state) {
            return;
        }
        state = newState;
        for (NetworkStateListener listener : listeners) {
            if (newState == WIFI) {
                listener.mobileToWifi();
            } else if (newState == MOBILE) {
                listener.wifiToMobile();
            } else {
                listener.noneNet();
            }
        }
    }
}

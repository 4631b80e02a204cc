package com.dalnolia.live.tv.boradcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * A local-broadcast receiver for one OnReciverListener: add actions with putFilter, register them
 * with commit, and call unRegister when done.
 */
public class ListBroadCastReciver extends BroadcastReceiver {

    private final OnReciverListener listener;
    private final LocalBroadcastManager manager;
    private final IntentFilter filter = new IntentFilter();
    private boolean registered;

    public ListBroadCastReciver(Context context, OnReciverListener listener) {
        this.listener = listener;
        this.manager = LocalBroadcastManager.getInstance(context.getApplicationContext());
    }

    public static ListBroadCastReciver registerContext(Context context, OnReciverListener listener) {
        return new ListBroadCastReciver(context, listener);
    }

    public void putFilter(String action) {
        if (action != null && !filter.hasAction(action)) {
            filter.addAction(action);
        }
    }

    /** Registers the actions added so far; a second commit re-registers with the current set. */
    public void commit() {
        if (registered) {
            manager.unregisterReceiver(this);
        }
        manager.registerReceiver(this, filter);
        registered = true;
    }

    public void unRegister() {
        if (registered) {
            manager.unregisterReceiver(this);
            registered = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null && intent != null) {
            listener.onReciver(intent.getAction(), intent);
        }
    }
}

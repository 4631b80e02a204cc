package com.dalnolia.live.tv.boradcast;

import android.content.Intent;

/**
 * A BroadcastListener whose implementers receive through onBroadcastReceived.
 */
public interface OnBroadcastListener extends BroadcastListener {

    void onBroadcastReceived(String action, Intent intent);

    @Override
    default void onReceive(String action, Intent data) {
        onBroadcastReceived(action, data);
    }
}

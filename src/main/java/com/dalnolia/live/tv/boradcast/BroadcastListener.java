/*
 * Callback that ListBroadCastReceiver calls with each received action and its Intent.
 */
package com.dalnolia.live.tv.boradcast;

import android.content.Intent;

public interface BroadcastListener {
    void onReceive(String action, Intent data);
}

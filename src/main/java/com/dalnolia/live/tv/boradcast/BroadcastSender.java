package com.dalnolia.live.tv.boradcast;

import android.content.Intent;

/**
 * The older screens' name for BroadcastHelper: in-process broadcasts through
 * LocalBroadcastManager. Every method hands over to BroadcastHelper.
 */
public final class BroadcastSender {

    private BroadcastSender() {
    }

    public static void send(String action) {
        BroadcastHelper.sendAction(action);
    }

    public static void send(Intent intent) {
        BroadcastHelper.sendIntent(intent);
    }

    public static void sendAction(String action) {
        BroadcastHelper.sendAction(action);
    }

    public static void sendIntent(Intent intent) {
        BroadcastHelper.sendIntent(intent);
    }

    public static void sendBroadcast(String action) {
        BroadcastHelper.sendAction(action);
    }

    public static void sendBroadcast(Intent intent) {
        BroadcastHelper.sendIntent(intent);
    }

    /** Registers listener for the actions; keep the receiver to unregister it later. */
    public static ListBroadCastReceiver register(BroadcastListener listener, String... actions) {
        return BroadcastHelper.registerListener(listener, actions);
    }

    public static ListBroadCastReceiver registerReceiver(BroadcastListener listener, String... actions) {
        return BroadcastHelper.registerListener(listener, actions);
    }
}

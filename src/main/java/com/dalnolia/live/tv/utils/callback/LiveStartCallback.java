package com.dalnolia.live.tv.utils.callback;

/**
 * What a room hears from the mobile-network reminder: the user paused or went on watching, or
 * the reminder was shown or dismissed. A room overrides the calls it acts on.
 */
public interface LiveStartCallback {

    default void onNetworkPause() {
    }

    default void onNetworkContinue() {
    }

    default void onNetworkRemindShow() {
    }

    default void onCancelRemind() {
    }
}

package com.dalnolia.live.tv.utils.network;

import com.dalnolia.live.tv.utils.callback.LiveStartCallback;

/**
 * A room's side of the mobile-network reminder, under the names the older live room uses. The
 * reminder dialog (NewRemindNetworkDialog) calls the LiveStartCallback methods, which pass on here.
 */
public interface NetworkRemindListener extends LiveStartCallback {

    void onRemindShow();

    void onContinuePlay();

    void onRemindDismiss();

    void onStopPlay();

    @Override
    default void onNetworkRemindShow() {
        onRemindShow();
    }

    @Override
    default void onNetworkContinue() {
        onContinuePlay();
    }

    @Override
    default void onCancelRemind() {
        onRemindDismiss();
    }

    @Override
    default void onNetworkPause() {
        onStopPlay();
    }
}

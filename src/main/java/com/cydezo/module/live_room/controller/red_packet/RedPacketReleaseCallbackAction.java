/*
 * Adapts a controller ReleaseCallback to ActionCallback. Each onAction call runs the callback's
 * no-argument execute once.
 */
package com.cydezo.module.live_room.controller.red_packet;

import com.cydezo.biz.widget.gift.ActionCallback;

/**
 * runs the given release callback
 */
public final class RedPacketReleaseCallbackAction implements ActionCallback {

    private final RedPacketViewController.ReleaseCallback listener;

    RedPacketReleaseCallbackAction(RedPacketViewController.ReleaseCallback listener) {
        this.listener = listener;
    }


    @Override
    public void onAction() {
        listener.execute();
    }
}

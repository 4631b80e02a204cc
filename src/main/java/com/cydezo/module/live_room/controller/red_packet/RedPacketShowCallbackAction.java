/*
 * Adapts a controller ShowCallback to ActionCallback. Each onAction call runs the callback's
 * no-argument execute exactly once.
 */
package com.cydezo.module.live_room.controller.red_packet;

import com.cydezo.biz.widget.gift.ActionCallback;

/**
 * runs the given show callback
 */
public final class RedPacketShowCallbackAction implements ActionCallback {

    private final RedPacketViewController.ShowCallback listener;

    RedPacketShowCallbackAction(RedPacketViewController.ShowCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onAction() {
        listener.execute();
    }
}

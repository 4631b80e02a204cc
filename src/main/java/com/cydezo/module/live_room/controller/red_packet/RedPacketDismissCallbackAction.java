/*
 * Adapts a controller DismissCallback to ActionCallback. Each onAction call runs the callback's
 * no-argument execute exactly once.
 */
package com.cydezo.module.live_room.controller.red_packet;

import com.cydezo.biz.widget.gift.ActionCallback;

/**
 * runs the given dismiss callback
 */
public final class RedPacketDismissCallbackAction implements ActionCallback {
    private final RedPacketViewController.DismissCallback listener;

    RedPacketDismissCallbackAction(RedPacketViewController.DismissCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onAction() {
        listener.execute();
    }
}

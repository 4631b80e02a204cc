/*
 * Shared stateless action whose onAction only calls the controller's static doNothing, as
 * RedPacketNoopAction does. The constructor is private, so callers use INSTANCE.
 */
package com.cydezo.module.live_room.controller.red_packet;

import com.cydezo.biz.widget.gift.ActionCallback;

/**
 * runs the waiting animation callback
 */
public final class RedPacketWaitingAnimAction implements ActionCallback {
    static final ActionCallback INSTANCE = new RedPacketWaitingAnimAction();

    private RedPacketWaitingAnimAction() {
    }

    @Override
    public void onAction() {
        RedPacketViewController.doNothing();
    }

}

/*
 * Shared stateless action whose only effect is a call to the controller's static doNothing. The
 * constructor is private, so callers use INSTANCE.
 */
package com.cydezo.module.live_room.controller.red_packet;

import com.cydezo.biz.widget.gift.ActionCallback;

/**
 * no operation action
 */
public final class RedPacketNoopAction implements ActionCallback {

    static final ActionCallback INSTANCE = new RedPacketNoopAction();

    private RedPacketNoopAction() {
    }

    @Override
    public void onAction() {
        RedPacketViewController.doNothing();
    }

}

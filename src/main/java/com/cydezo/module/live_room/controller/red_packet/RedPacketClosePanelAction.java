/*
 * Action callback that closes the controller's panel whenever it fires. It holds one controller,
 * fixed at construction, and no other state.
 */
package com.cydezo.module.live_room.controller.red_packet;

import com.cydezo.biz.widget.gift.ActionCallback;

/**
 * closes the panel of the given controller
 */
public final class RedPacketClosePanelAction implements ActionCallback {

    private final RedPacketViewController view;

    RedPacketClosePanelAction(RedPacketViewController view) {
        this.view = view;
    }

    @Override
    public void onAction() {
        view.closePanel();
    }
}

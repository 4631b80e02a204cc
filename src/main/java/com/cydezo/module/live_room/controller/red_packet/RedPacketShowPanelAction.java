/*
 * Action callback that shows the controller's panel when it fires. It holds one controller, fixed
 * at construction, and no other state.
 */
package com.cydezo.module.live_room.controller.red_packet;

import com.cydezo.biz.widget.gift.ActionCallback;

/**
 * shows the panel of the given controller
 */
public final class RedPacketShowPanelAction implements ActionCallback {

    private final RedPacketViewController view;

    RedPacketShowPanelAction(RedPacketViewController view) {
        this.view = view;
    }

    @Override
    public void onAction() {
        view.showPanel();
    }
}

/*
 * Action callback that refreshes the controller's panel when it fires. It holds one controller,
 * fixed at construction, and no other state.
 */
package com.cydezo.module.live_room.controller.red_packet;

import com.cydezo.biz.widget.gift.ActionCallback;

/**
 * refreshes the panel of the given controller
 */
public final class RedPacketRefreshPanelAction implements ActionCallback {


    private final RedPacketViewController view;

    RedPacketRefreshPanelAction(RedPacketViewController view) {
        this.view = view;
    }

    @Override
    public void onAction() {
        view.refreshPanel();
    }
}

/*
 * Adapts a controller ClickCallback to the gift widget's ActionCallback interface. Each onAction
 * call runs the callback's execute once, with no arguments.
 */
package com.cydezo.module.live_room.controller.red_packet;

import com.cydezo.biz.widget.gift.ActionCallback;

/**
 * runs the given click callback
 */
public final class RedPacketClickCallbackAction implements ActionCallback {
    private final RedPacketViewController.ClickCallback listener;

    RedPacketClickCallbackAction(RedPacketViewController.ClickCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onAction() {
        listener.execute();
    }
}

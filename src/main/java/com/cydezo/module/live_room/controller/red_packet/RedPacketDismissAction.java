/*
 * Action callback that asks the controller to dismiss one packet when it fires. Both the
 * controller and the packet are captured at construction.
 */
package com.cydezo.module.live_room.controller.red_packet;

import com.cydezo.biz.widget.gift.ActionCallback;

import la.ixlevel.live.proto.gateway.CashPacketSend;

/**
 * dismiss packet
 */
public final class RedPacketDismissAction implements ActionCallback {

    private final RedPacketViewController view;

    private final CashPacketSend packet;

    RedPacketDismissAction(RedPacketViewController view, CashPacketSend packet) {
        this.view = view;
        this.packet = packet;
    }

    @Override
    public void onAction() {
        view.dismissPacket(packet);
    }
}

/*
 * Action callback that hands one packet, captured at construction, to the controller's
 * dispatchPacket. Each firing dispatches that same packet again.
 */
package com.cydezo.module.live_room.controller.red_packet;

import com.cydezo.biz.widget.gift.ActionCallback;

import la.ixlevel.live.proto.gateway.CashPacketSend;

/**
 * dispatches the given packet
 */
public final class RedPacketDispatchAction implements ActionCallback {

    private final CashPacketSend packet;

    private final RedPacketViewController view;

    RedPacketDispatchAction(RedPacketViewController view, CashPacketSend packet) {
        this.view = view;
        this.packet = packet;
    }

    @Override
    public void onAction() {
        view.dispatchPacket(packet);
    }
}

/*
 * Action callback that runs a PacketCallback on one packet. Both the callback and the packet are
 * captured at construction, so every firing passes that same packet to execute.
 */
package com.cydezo.module.live_room.controller.red_packet;

import com.cydezo.biz.widget.gift.ActionCallback;

import la.ixlevel.live.proto.gateway.CashPacketSend;

/**
 * execute given packet callback
 */
public final class RedPacketPacketCallbackAction implements ActionCallback {

    private final CashPacketSend packet;

    private final RedPacketViewController.PacketCallback listener;

    RedPacketPacketCallbackAction(RedPacketViewController.PacketCallback listener, CashPacketSend packet) {
        this.listener = listener;
        this.packet = packet;
    }

    @Override
    public void onAction() {
        listener.execute(packet);
    }
}

/*
 * Adapts an ExpireCallback to ActionCallback for one packet. onAction calls the execute overload
 * that takes the packet, unlike RedPacketExpireCallbackRunnable, which calls the no-argument
 * execute.
 */
package com.cydezo.module.live_room.controller.red_packet;

import com.cydezo.biz.widget.gift.ActionCallback;

import la.ixlevel.live.proto.gateway.CashPacketSend;

/**
 * expire callback
 */
public final class RedPacketExpireCallbackAction implements ActionCallback {

    private final CashPacketSend packet;

    private final RedPacketViewController.ExpireCallback listener;


    RedPacketExpireCallbackAction(RedPacketViewController.ExpireCallback listener, CashPacketSend packet) {
        this.listener = listener;
        this.packet = packet;
    }

    @Override
    public void onAction() {
        listener.execute(packet);
    }

}

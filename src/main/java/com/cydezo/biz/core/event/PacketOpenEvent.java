package com.cydezo.biz.core.event;

import la.ixlevel.live.proto.gateway.CashPacketSend;

/**
 * A cash red packet was opened and leaves the room view.
 */
public class PacketOpenEvent {
    public CashPacketSend packet;

    public PacketOpenEvent(CashPacketSend packet) {
        this.packet = packet;
    }
}

package com.cydezo.biz.core.event;

import la.ixlevel.live.proto.gateway.CashPacketSend;

/**
 * A red packet whose code is to be sent in the room chat.
 */
public class BroadcastMessageEvent {
    public CashPacketSend data;

    public BroadcastMessageEvent(CashPacketSend data) {
        this.data = data;
    }
}

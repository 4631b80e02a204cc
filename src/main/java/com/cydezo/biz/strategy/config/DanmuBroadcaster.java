package com.cydezo.biz.strategy.config;

import android.content.Intent;

import com.dalnolia.live.tv.boradcast.BroadcastHelper;

import la.ixlevel.live.proto.gateway.CashPacketSend;

/**
 * Sends danmu-related local broadcasts for screens that are not wired to a room controller.
 */
public class DanmuBroadcaster {
    public static final String ACTION_SEND_COMMENT = "BROAD_LIVE_SEND_COMMENT";
    public static final String ACTION_CASH_PACKET_NOTICE = "BROAD_CASH_PACKET_NOTICE";
    public static final String EXTRA_CASH_PACKET = "intent_cash_packet";

    /**
     * Asks the room to send the text as a normal danmu (type 0), the same intent the send panels
     * use.
     */
    public static void sendLiveComment(String comment) {
        Intent intent = new Intent(ACTION_SEND_COMMENT);
        intent.putExtra("live_comment", comment);
        intent.putExtra("INTENT_DANMU_TYPE", DanmuType.NORMAL);
        BroadcastHelper.sendIntent(intent);
    }

    /**
     * Announces a newly sent cash red packet to whatever in the app listens for it.
     */
    public static void sendCashPacketNotice(CashPacketSend packet) {
        Intent intent = new Intent(ACTION_CASH_PACKET_NOTICE);
        intent.putExtra(EXTRA_CASH_PACKET, packet);
        BroadcastHelper.sendIntent(intent);
    }
}

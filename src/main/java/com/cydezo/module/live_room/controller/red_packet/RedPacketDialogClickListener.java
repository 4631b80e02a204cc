/*
 * Dialog button listener tied to one packet, which is fixed at construction. Each click is passed
 * to the controller's onPacketConfirm together with the dialog and the pressed button constant.
 */
package com.cydezo.module.live_room.controller.red_packet;

import android.content.DialogInterface;

import la.ixlevel.live.proto.gateway.CashPacketSend;

/**
 * confirms the given packet on dialog click
 */
public final class RedPacketDialogClickListener implements DialogInterface.OnClickListener {

    private final CashPacketSend packet;

    private final RedPacketViewController view;

    RedPacketDialogClickListener(RedPacketViewController view, CashPacketSend packet) {
        this.view = view;
        this.packet = packet;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        view.onPacketConfirm(packet, dialog, which);
    }
}

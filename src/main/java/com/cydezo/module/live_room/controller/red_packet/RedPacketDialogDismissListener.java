/*
 * Shared stateless listener that routes every dialog button click to the controller's static
 * onDialogDismiss. The constructor is private, so callers use INSTANCE.
 */
package com.cydezo.module.live_room.controller.red_packet;

import android.content.DialogInterface;

/**
 * dismiss dialogs
 */
public final class RedPacketDialogDismissListener implements DialogInterface.OnClickListener {

    static final DialogInterface.OnClickListener INSTANCE = new RedPacketDialogDismissListener();

    private RedPacketDialogDismissListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RedPacketViewController.onDialogDismiss(dialog, which);
    }
}

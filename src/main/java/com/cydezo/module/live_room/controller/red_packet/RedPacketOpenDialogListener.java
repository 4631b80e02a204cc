/*
 * Bridges the open-dialog fragment's intent callback to the controller's OpenDialogCallback. Each
 * Intent received is passed through unchanged.
 */
package com.cydezo.module.live_room.controller.red_packet;

import android.content.Intent;

import com.cydezo.biz.redpacket.fragment.RedPacketOpenDialogFragment;

/**
 * open dialog listener
 */
public final class RedPacketOpenDialogListener implements RedPacketOpenDialogFragment.IntentCallback {

    private final RedPacketViewController.OpenDialogCallback listener;

    RedPacketOpenDialogListener(RedPacketViewController.OpenDialogCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onIntent(Intent intent) {
        listener.onIntent(intent);
    }
}

/*
 * Passes each intent from the send view's send-text event to the controller's handleSendText,
 * which forwards it to the danmu handler when one is set.
 */
package com.cydezo.module.live_room.controller.bottommenu.base;

import android.content.Intent;

import com.cydezo.module.live_room.controller.danmu.widget.RecreationSendDanmuView;

public final class SendTextListener implements RecreationSendDanmuView.OnSendTextListener {

    private final BottomMenuController controller;

    SendTextListener(BottomMenuController controller) {
        this.controller = controller;
    }

    @Override
    public void onSendText(Intent intent) {
        controller.handleSendText(intent);
    }
}

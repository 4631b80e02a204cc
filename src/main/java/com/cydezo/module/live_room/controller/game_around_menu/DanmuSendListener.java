/*
 * Forwards each send-text Intent from RecreationSendDanmuView to
 * GameAroundMenuController.handleIntent, unchanged. The controller given at construction receives
 * every call.
 */
package com.cydezo.module.live_room.controller.game_around_menu;

import android.content.Intent;

import com.cydezo.module.live_room.controller.danmu.widget.RecreationSendDanmuView;

public final class DanmuSendListener implements RecreationSendDanmuView.OnSendTextListener {
    private final GameAroundMenuController controller;

    DanmuSendListener(GameAroundMenuController controller) {
        this.controller = controller;
    }

    @Override
    public void onSendText(Intent data) {
        controller.handleIntent(data);
    }
}

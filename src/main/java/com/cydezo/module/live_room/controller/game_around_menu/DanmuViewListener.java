/*
 * Turns the danmu view's dismiss callback into a call to hideSendDanmuView on the controller given
 * at construction, once per dismiss.
 */
package com.cydezo.module.live_room.controller.game_around_menu;

import com.cydezo.module.live_room.controller.danmu.widget.RecreationSendDanmuView;

public final class DanmuViewListener implements RecreationSendDanmuView.OnDismissListener {
    private final GameAroundMenuController controller;

    DanmuViewListener(GameAroundMenuController controller) {
        this.controller = controller;
    }

    @Override
    public void onDismiss() {
        controller.hideSendDanmuView();
    }
}

/*
 * Outside-click action registered while the send bar is open; a tap outside makes the controller
 * hide the input panel and then run its back handling.
 */
package com.cydezo.module.live_room.controller.bottommenu.game_or_recreation;

import tv.fennevel.arch.ActionCallback;

public final class OutsideClickCallback implements ActionCallback {

    private final BottomLandMenuController controller;

    OutsideClickCallback(BottomLandMenuController controller) {
        this.controller = controller;
    }

    @Override
    public void execute() {
        controller.dismissSendPanel();
    }
}

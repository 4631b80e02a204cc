/*
 * Runnable posted 50 ms after the send bar opens; it calls the controller's hideSendDanmu, which
 * asks the send view to show its input.
 */
package com.cydezo.module.live_room.controller.bottommenu.game_or_recreation;

public final class DelayedDismissTask implements Runnable {

    private final BottomLandMenuController controller;

    DelayedDismissTask(BottomLandMenuController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.hideSendDanmu();
    }
}

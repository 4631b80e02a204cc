/*
 * A Runnable that calls resetSendDanmuView on the controller each time it runs.
 */
package com.cydezo.module.live_room.controller.game_around_menu;

public final class ResetTask implements Runnable {
    private final GameAroundMenuController controller;

    ResetTask(GameAroundMenuController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.resetSendDanmuView();
    }
}

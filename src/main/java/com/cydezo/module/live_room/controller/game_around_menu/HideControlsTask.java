/*
 * A Runnable that calls hideControls on the controller given at construction, so hiding can be
 * posted or scheduled as a task.
 */
package com.cydezo.module.live_room.controller.game_around_menu;

public final class HideControlsTask implements java.lang.Runnable {
    private final GameAroundMenuController controller;

    HideControlsTask(GameAroundMenuController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.hideControls();
    }
}

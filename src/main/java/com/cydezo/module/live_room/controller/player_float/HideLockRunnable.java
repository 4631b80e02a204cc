/*
 * Posted with a delay on PlayerFloatView's handler, it calls hideLockButton once the delay has
 * passed.
 */
package com.cydezo.module.live_room.controller.player_float;

public final class HideLockRunnable implements Runnable {

    private final PlayerFloatView controller;

    HideLockRunnable(PlayerFloatView controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.hideLockButton();
    }
}

/*
 * Runnable that the controller posts each second on its countdown view; each run advances the
 * countdown.
 */
package com.cydezo.module.live_room.controller.guess;

public final class CountdownTask implements Runnable {
    private final BaseGuessController owner;

    CountdownTask(BaseGuessController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.onCountdownTick();
    }
}

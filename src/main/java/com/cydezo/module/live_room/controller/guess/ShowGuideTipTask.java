/*
 * Delayed task that showGuess posts after 150 ms to show the one-time guess notice.
 */
package com.cydezo.module.live_room.controller.guess;

public final class ShowGuideTipTask implements Runnable {
    private final BaseGuessController owner;

    ShowGuideTipTask(BaseGuessController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.showGuideTip();
    }
}

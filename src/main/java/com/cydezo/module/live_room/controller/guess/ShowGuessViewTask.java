/*
 * Runnable posted on the inflated guess view so that showGuess expands the panel on a later UI
 * pass.
 */
package com.cydezo.module.live_room.controller.guess;

public final class ShowGuessViewTask implements Runnable {
    private final BaseGuessController owner;

    ShowGuessViewTask(BaseGuessController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.showGuessView();
    }
}

/*
 * Outside-click callback registered by showGuess; clicking outside the guess panel hides the
 * keyboard and collapses the panel.
 */
package com.cydezo.module.live_room.controller.guess;

import tv.fennevel.arch.ActionCallback;

public final class OutsideClickListener implements ActionCallback {
    private final BaseGuessController owner;

    OutsideClickListener(BaseGuessController owner) {
        this.owner = owner;
    }

    @Override
    public void execute() {
        owner.onOutsideClick();
    }
}

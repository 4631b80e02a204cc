/*
 * Close callback for the first-guess popup; closing switches the activity to sensor landscape and
 * clears the vertical prompt.
 */
package com.cydezo.module.live_room.controller.guess;

import com.cydezo.module.live_room.controller.guess.popup.GuessGuidePopup;

public final class TipsActionListener implements GuessGuidePopup.CloseListener {
    private final BaseGuessController owner;

    TipsActionListener(BaseGuessController owner) {
        this.owner = owner;
    }

    @Override
    public void onClose() {
        owner.onTipsDismissed();
    }
}

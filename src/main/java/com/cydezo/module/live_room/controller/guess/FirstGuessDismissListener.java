/*
 * Shared dismiss listener for the first-guess popup; any dismissal sets the first_guess preference
 * to false, so it is not shown again.
 */
package com.cydezo.module.live_room.controller.guess;

import android.widget.PopupWindow;

public final class FirstGuessDismissListener implements PopupWindow.OnDismissListener {
    static final PopupWindow.OnDismissListener DISMISS_LISTENER = new FirstGuessDismissListener();

    private FirstGuessDismissListener() {
    }

    @Override
    public void onDismiss() {
        BaseGuessController.markFirstGuessSeen();
    }
}

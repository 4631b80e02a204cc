/*
 * Carries one GuessWin onto the UI thread for onGuessWin, where its run shows the win dialog
 * unless the activity is finishing.
 */
package com.cydezo.module.live_room.controller.guess;

import la.ixlevel.live.proto.gateway.GuessWin;

public final class ShowGuessWinTask implements Runnable {
    private final BaseGuessController owner;
    private final GuessWin win;

    ShowGuessWinTask(BaseGuessController owner, GuessWin win) {
        this.owner = owner;
        this.win = win;
    }

    @Override
    public void run() {
        owner.showGuessWinDialog(win);
    }
}

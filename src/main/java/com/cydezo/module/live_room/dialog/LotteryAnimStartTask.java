/*
 * Runnable that calls showWinState on the lottery dialog when it is run.
 */
package com.cydezo.module.live_room.dialog;

public final class LotteryAnimStartTask implements Runnable {
    private final LotteryAnimDialog dialog;

    LotteryAnimStartTask(LotteryAnimDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.showWinState();
    }
}

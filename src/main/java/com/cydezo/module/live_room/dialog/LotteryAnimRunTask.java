/*
 * Runnable that calls showLoseState on the lottery dialog when it is run.
 */
package com.cydezo.module.live_room.dialog;

public final class LotteryAnimRunTask implements Runnable {
    private final LotteryAnimDialog dialog;

    LotteryAnimRunTask(LotteryAnimDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.showLoseState();
    }
}

/*
 * Runnable that passes a stored animator and delay to the lottery dialog's second image step when
 * run, so that step can be scheduled for later with its arguments fixed.
 */
package com.cydezo.module.live_room.dialog;

import android.animation.ObjectAnimator;

public final class LotteryAnimDelayedObjectTask implements Runnable {
    private final LotteryAnimDialog dialog;

    private final ObjectAnimator animator;
    private final int delay;

    LotteryAnimDelayedObjectTask(LotteryAnimDialog dialog, ObjectAnimator animator, int delay) {
        this.dialog = dialog;
        this.animator = animator;
        this.delay = delay;
    }

    @Override
    public void run() {
        dialog.playSecondImageStep(animator, delay);
    }
}

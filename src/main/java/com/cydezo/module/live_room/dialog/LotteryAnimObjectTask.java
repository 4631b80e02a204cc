/*
 * Runnable that calls the lottery dialog's two-image animation with the animator captured at
 * construction, so the call can be deferred with its argument fixed.
 */
package com.cydezo.module.live_room.dialog;

import android.animation.ObjectAnimator;

public final class LotteryAnimObjectTask implements Runnable {
    private final LotteryAnimDialog dialog;

    private final ObjectAnimator animator;

    LotteryAnimObjectTask(LotteryAnimDialog dialog, ObjectAnimator animator) {
        this.dialog = dialog;
        this.animator = animator;
    }

    @Override
    public void run() {
        dialog.playTwoImageAnim(animator);
    }
}

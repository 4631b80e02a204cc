package com.cydezo.module.live_room.dialog;

import android.animation.ObjectAnimator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * The step is fixed at construction, so running this again passes the same animator and step to
 * playSecondFallStep.
 */
public final class LotterySlideStepRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ObjectAnimator animator;
    private final int step;

    LotterySlideStepRunnable(ObjectAnimator animator, int step) {
        this.animator = animator;
        this.step = step;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11803, new Class[0], void.class).isSupported) {
            return;
        }
        LotteryAnimDialog.playSecondFallStep(animator, step);
    }
}

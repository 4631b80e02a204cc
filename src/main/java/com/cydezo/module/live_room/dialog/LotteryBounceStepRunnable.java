package com.cydezo.module.live_room.dialog;

import android.animation.ObjectAnimator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * The step is fixed at construction, so running this again passes the same animator and step to
 * playThirdFallStep.
 */
public final class LotteryBounceStepRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ObjectAnimator animator;
    private final int step;

    LotteryBounceStepRunnable(ObjectAnimator animator, int step) {
        this.animator = animator;
        this.step = step;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11804, new Class[0], void.class).isSupported) {
            return;
        }
        LotteryAnimDialog.playThirdFallStep(animator, step);
    }
}

package com.cydezo.module.live_room.dialog;

import android.animation.ObjectAnimator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * The step is fixed at construction, so running this again passes the same animator and step to
 * playRiseStep2.
 */
public final class LotteryPulseStepRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ObjectAnimator animator;
    private final int step;

    LotteryPulseStepRunnable(ObjectAnimator animator, int step) {
        this.animator = animator;
        this.step = step;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11805, new Class[0], void.class).isSupported) {
            return;
        }
        LotteryAnimDialog.playRiseStep2(animator, step);
    }
}

package com.cydezo.module.stream.barrage;

/**
 * Runnable that calls showCanApplyGuide on the panel.
 */
public final class DelayedHideRunnable implements Runnable {

    private final BarragePanel panel;

    DelayedHideRunnable(BarragePanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        // Only calls showCanApplyGuide; this runnable hides nothing itself.
        panel.showCanApplyGuide();
    }
}

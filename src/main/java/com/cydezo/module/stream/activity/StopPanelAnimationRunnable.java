/*
 * Deferred call that asks TakeActivity to stop its panel animation when this Runnable is executed.
 */
package com.cydezo.module.stream.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StopPanelAnimationRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final TakeActivity activity;

    StopPanelAnimationRunnable(TakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // When no loaded Robust patch handles run, stopPanelAnimation is called directly.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14026, new Class[0], Void.TYPE).isSupported) {
            this.activity.stopPanelAnimation();
        }
    }
}

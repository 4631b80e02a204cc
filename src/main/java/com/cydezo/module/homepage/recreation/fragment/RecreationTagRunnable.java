/*
 * Runs RecreationFragment.onTimerTick with a tag fixed at construction, so whatever schedules this
 * Runnable decides when a tick happens. A Robust patch check can take over the call.
 */
package com.cydezo.module.homepage.recreation.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RecreationTagRunnable implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Every run passes this same tag, because it never changes after construction.
     */
    private final String tag;

    RecreationTagRunnable(String tag) {
        this.tag = tag;
    }

    @Override
    public void run() {
        // A handling patch ends the run before the tick is delivered.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8284, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RecreationFragment.onTimerTick(this.tag);
    }
}

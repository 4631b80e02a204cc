/*
 * Deferred call that asks TakeActivity to show its gift icon when this Runnable is executed.
 */
package com.cydezo.module.stream.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ShowGiftIconRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final TakeActivity activity;

    ShowGiftIconRunnable(TakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Without a Robust patch for run, showGiftIcon is called directly.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14002, new Class[0], Void.TYPE).isSupported) {
            this.activity.showGiftIcon();
        }
    }
}

package com.cydezo.module.stream.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Restores the state of {@link TakeActivity} when run.
 */
public final class TakeActivityTaskO implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final TakeActivity activity;

    TakeActivityTaskO(TakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Lets a Robust patch take over this call
       if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14042, new Class[0], Void.TYPE).isSupported) {
            // A patch that takes the call replaces restoreState entirely.
            return;
        }
        // Runs on whichever thread runs this task. Nothing here switches threads.
        activity.restoreState();
    }

}

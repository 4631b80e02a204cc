package com.cydezo.module.stream.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Triggers a retry on {@code TakeActivity$41$1} when run.
 */
public final class InnerTaskRunnable implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final TakeActivity$41$1 owner;

    InnerTaskRunnable(TakeActivity$41$1 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Lets a Robust patch take over this call
       if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14119, new Class[0], Void.TYPE).isSupported) {
            // A patch that takes the call replaces onRetry.
            return;
        }
        // Runs on whichever thread runs this task.
        owner.onRetry();
    }

}

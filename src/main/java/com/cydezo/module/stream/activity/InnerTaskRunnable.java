package com.cydezo.module.stream.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Triggers a retry on {@code TakeStartSubscriber} when run.
 */
public final class InnerTaskRunnable implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final TakeStartSubscriber owner;

    InnerTaskRunnable(TakeStartSubscriber owner) {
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
        owner.notifyLiveStarted();
    }

}

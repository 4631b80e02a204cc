package com.cydezo.module.stream.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Shows the finished rectify state on {@link TakeActivity} when run.
 */
public final class TakeActivityRefreshTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final TakeActivity activity;

    TakeActivityRefreshTask(TakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Lets a Robust patch take over this call
       if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14047, new Class[0], Void.TYPE).isSupported) {
            // A patch that takes the call replaces showRectifyFinished.
            return;
        }
        // Runs on whichever thread runs this task. Nothing here switches threads.
        activity.showRectifyFinished();
    }

}

package com.cydezo.module.stream.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Fetches the lottery audit on {@link TakeActivity} when run.
 */
public final class TakeActivityTaskY implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final TakeActivity activity;

    TakeActivityTaskY(TakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Lets a Robust patch take over this call
       if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14053, new Class[0], Void.TYPE).isSupported) {
            // A patch that takes the call replaces fetchLotteryAudit.
            return;
        }
        // Runs on whichever thread runs this task.
        activity.loadLotteryAudit();
    }

}

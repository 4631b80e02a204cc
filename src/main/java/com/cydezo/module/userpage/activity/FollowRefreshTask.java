/*
 * Runnable that calls MyFollowActivity.refreshEmptyState when run, so the refresh can be posted or
 * scheduled instead of being called inline.
 */
package com.cydezo.module.userpage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FollowRefreshTask implements Runnable {
    // Robust hot-patch redirect consulted by PatchProxy before the method body runs
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Held until the task runs, so a pending task keeps the activity reachable.
     */
    private final MyFollowActivity activity;

     FollowRefreshTask(MyFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15565, new Class[0], void.class).isSupported) {
            return;
        }
        // Skipped entirely when a hot patch handles run.
        activity.refreshEmptyState();
    }
}

/*
 * Deferred call to TakeActivity.onDanmuColorRefreshed, made on whatever thread executes this
 * Runnable.
 */
package com.cydezo.module.stream.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DanmuColorRefreshRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final TakeActivity activity;

    DanmuColorRefreshRunnable(TakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Without a loaded Robust patch for this method, the activity callback runs directly.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14030, new Class[0], Void.TYPE).isSupported) {
            this.activity.onDanmuColorRefreshed();
        }
    }
}

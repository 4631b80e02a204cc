/*
 * Deferred call that asks TakeActivity to refresh its user card when this Runnable is executed.
 */
package com.cydezo.module.stream.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RefreshUserCardRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final TakeActivity activity;

    RefreshUserCardRunnable(TakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A loaded Robust patch for run replaces the refreshUserCard call.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14034, new Class[0], Void.TYPE).isSupported) {
            this.activity.refreshUserCard();
        }
    }
}

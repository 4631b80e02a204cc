package com.cydezo.module.awesome.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Defers owner.finishWithBroadcast() to whatever thread or queue runs this Runnable. The owner reference stays
 * alive until then.
 */
public final class OpenNobleRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final OpenNobleActivity owner;

    OpenNobleRunnable(OpenNobleActivity openNobleActivity) {
        this.owner = openNobleActivity;
    }

    @Override
    public void run() {
        // Robust hot-fix hook; a loaded patch takes over this call.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6376, new Class[0], Void.TYPE).isSupported) {
            this.owner.finishWithBroadcast();
        }
    }
}

/*
 * Runnable that calls startCountDown on the VerifyMobileActivity given at construction each time
 * it runs.
 */
package com.cydezo.module.login.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VerifyMobileRefreshRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * A pending post of this runnable keeps the activity strongly reachable until it runs or is
     * removed.
     */
    private final VerifyMobileActivity activity;

    VerifyMobileRefreshRunnable(VerifyMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A Robust patch handling this method skips the countdown call.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12665, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        activity.startCountDown();
    }
}

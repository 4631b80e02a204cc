/*
 * Defers BrowserActivity$2.showShareFailureAndNotify on a captured instance with its Envelope, so
 * reporting a failed share runs on whichever thread executes this Runnable.
 */
package com.cydezo.module.h5;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.bridge.dispatch.Envelope;

public final class ShareFailureRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    private final BrowserActivity$2 activity;
    private final Envelope result;

    ShareFailureRunnable(BrowserActivity$2 activity, Envelope result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7032, new Class[0], void.class).isSupported) {
            return;
        }
        // The same Envelope given to the constructor is passed on, so the failure is reported
        // against that Envelope.
        activity.showShareFailureAndNotify(result);
    }
}

/*
 * Runnable that calls the static VerifyMobileActivity.launchBindMobileMode3 with the Activity
 * captured at construction.
 */
package com.cydezo.module.login.activity;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VerifyMobileStopRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * It is typed as a plain Activity, so any caller's activity can be passed as the launch
     * context.
     */
    private final Activity activity;

    VerifyMobileStopRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A Robust patch handling this method skips the launch.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12662, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        VerifyMobileActivity.launchBindMobileMode3(activity);
    }
}

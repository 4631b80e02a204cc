/*
 * Wraps one call to BrowserActivity.openStrategyPage for a captured Activity, so opening that page
 * can be handed around and run later as a plain Runnable.
 */
package com.cydezo.module.h5;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BrowserActivityFinishRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    private final Activity activity;

    BrowserActivityFinishRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A patch installed in patchRedirect may take over run; when it reports isSupported,
        // openStrategyPage is not called.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7013, new Class[0], void.class).isSupported) {
            return;
        }
        BrowserActivity.openStrategyPage(activity);
    }
}

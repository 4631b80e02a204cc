/*
 * Runnable that triggers HomepageActivity.refreshHomepage once per run, unless the patch hook
 * handles the call first, and it keeps no state besides the activity.
 */
package com.cydezo.module.homepage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ActivityTaskE implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final HomepageActivity activity;

    ActivityTaskE(HomepageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7280, new Class[0], Void.TYPE).isSupported) {
            this.activity.refreshHomepage();
        }
    }
}

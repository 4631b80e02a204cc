/*
 * Runnable that calls HomepageActivity.showNextDialog once per run, unless the patch hook reports
 * that a patch handled the call.
 */
package com.cydezo.module.homepage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ActivityTaskD implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The activity is kept reachable for as long as this task is queued or referenced.
     */
    private final HomepageActivity activity;

    ActivityTaskD(HomepageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7294, new Class[0], Void.TYPE).isSupported) {
            this.activity.showNextDialog();
        }
    }
}

/*
 * Runnable that calls HomepageActivity.refreshButtonVisibility when run, unless the patch hook
 * handles the call, in which case the activity is not touched.
 */
package com.cydezo.module.homepage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ActivityTaskC implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is a strong reference, held for as long as the task object lives.
     */
    private final HomepageActivity activity;

    ActivityTaskC(HomepageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7286, new Class[0], Void.TYPE).isSupported) {
            this.activity.refreshButtonVisibility();
        }
    }
}

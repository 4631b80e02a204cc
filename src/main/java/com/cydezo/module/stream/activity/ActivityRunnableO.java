/*
 * Runnable that calls the activity's onDelayedRefresh when run. It captures only the activity, so
 * it can be queued on a handler or view and run later.
 */
package com.cydezo.module.stream.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ActivityRunnableO implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    private final HorPushStreamActivity activity;

    ActivityRunnableO(HorPushStreamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13756, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        this.activity.onDelayedRefresh();
    }
}

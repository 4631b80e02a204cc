/*
 * Runnable that carries a boolean chosen when it is built and, when run, passes it to the
 * activity's toggleRectify. This lets the call be posted for later while keeping that value.
 */
package com.cydezo.module.stream.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ActivityRunnableC implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    private final HorPushStreamActivity activity;
    private final boolean flag;

    ActivityRunnableC(HorPushStreamActivity activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public void run() {
        // When PatchProxy reports that a loaded patch handled this call, the forward to the
        // activity is skipped.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13757, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        this.activity.toggleRectify(this.flag);
    }
}

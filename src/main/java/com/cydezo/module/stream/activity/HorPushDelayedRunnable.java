/*
 * Captures a position at construction and, when run, calls applyPosition with it on the held
 * HorPushStreamActivity$1 instance, so each scheduled run applies the value it was created with.
 */
package com.cydezo.module.stream.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HorPushDelayedRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final HorPushStreamActivity$1 activity;
    private final int position;

    HorPushDelayedRunnable(HorPushStreamActivity$1 horPushStreamActivity$1, int position) {
        this.activity = horPushStreamActivity$1;
        this.position = position;
    }

    @Override
    public void run() {
        // If a patch handles run, applyPosition is not reached.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13767, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.activity.applyPosition(this.position);
    }
}

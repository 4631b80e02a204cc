/*
 * Runnable that holds a view captured at construction and, when run, asks the activity's
 * showBeautyMenu to act on it. The call can be queued and still target the same view later.
 */
package com.cydezo.module.stream.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DelayedViewRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    private final HorPushStreamActivity activity;
    private final View targetView;

    DelayedViewRunnable(HorPushStreamActivity activity, View targetView) {
        this.activity = activity;
        this.targetView = targetView;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13749, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        this.activity.showBeautyMenu(this.targetView);
    }
}

/*
 * Posted to the inflated view's message queue by ViewStubInflater.onInflated. When it runs, reset
 * hands the view to the holder's callback and clears the holder.
 */
package com.cydezo.module.live_room.util.viewstub;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class InflateRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ViewStubHolder holder;

    InflateRunnable(ViewStubHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12123, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ViewStubInflater.reset(holder);
    }
}

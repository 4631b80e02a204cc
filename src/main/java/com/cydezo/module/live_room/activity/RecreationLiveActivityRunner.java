/*
 * Stateless Runnable that calls the static RecreationLiveActivity.stopLoadEvent when run, unless a
 * Robust patch takes the call.
 */
package com.cydezo.module.live_room.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RecreationLiveActivityRunner implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Single shared instance; the private constructor keeps other code from creating more.
     */
    static final Runnable instance = new RecreationLiveActivityRunner();

    private RecreationLiveActivityRunner() {
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8633, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RecreationLiveActivity.stopLoadEvent();
    }
}

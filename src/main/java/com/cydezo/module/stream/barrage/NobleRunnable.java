/*
 * Deferred callback: when run, it delivers the stored NobleBean to NobleListener.onNobleReady. The
 * bean reference is captured when the runnable is created, not when it runs.
 */
package com.cydezo.module.stream.barrage;

import com.dalnolia.live.tv.model.NobleBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class NobleRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    private final NobleListener listener;
    private final NobleBean noble;

    NobleRunnable(NobleListener listener, NobleBean noble) {
        this.listener = listener;
        this.noble = noble;
    }

    @Override
    public void run() {
        // Run takes no parameters, so the proxy gets empty argument and type arrays. An
        // isSupported result skips delivery.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14459, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        listener.onNobleReady(noble);
    }
}

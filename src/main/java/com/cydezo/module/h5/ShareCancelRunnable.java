/*
 * Defers a static call to BrowserActivity$2.notifyShareCancelled with a captured Envelope; unlike
 * the success and failure runnables, it holds no instance.
 */
package com.cydezo.module.h5;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.bridge.dispatch.Envelope;

public final class ShareCancelRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Raw Envelope type, so the kind of value it carries is not checked here.
     */
    private final Envelope result;

    ShareCancelRunnable(Envelope result) {
        this.result = result;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7033, new Class[0], void.class).isSupported) {
            return;
        }
        BrowserActivity$2.notifyShareCancelled(result);
    }
}

/*
 * Runnable that holds one string and, when run, hands it to applyValue on the
 * BrowserActivity$JsInteraction$1 it was built with, so the call can be posted to another thread
 * or queue.
 */
package com.cydezo.module.h5;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ApplyValueTask implements Runnable {
    public static ChangeQuickRedirect redirector;
    private final BrowserActivity$JsInteraction$1 owner;
    private final String value;

    ApplyValueTask(BrowserActivity$JsInteraction$1 owner, String value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, redirector, false, 7070, new Class[0], Void.TYPE).isSupported) {
            this.owner.applyValue(this.value);
        }
    }
}

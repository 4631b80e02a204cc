/*
 * Runnable that keeps one string and, when run, passes it to handleValue on the
 * BrowserActivity$JsInteraction$1 it was given, skipping that call when PatchProxy reports a patch
 * handled it.
 */
package com.cydezo.module.h5;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HandleValueTask implements Runnable {
    public static ChangeQuickRedirect redirector;
    private final BrowserActivity$JsInteraction$1 owner;
    private final String value;

    HandleValueTask(BrowserActivity$JsInteraction$1 owner, String value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, redirector, false, 7071, new Class[0], Void.TYPE).isSupported) {
            this.owner.handleValue(this.value);
        }
    }
}

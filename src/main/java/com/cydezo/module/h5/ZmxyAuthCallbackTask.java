/*
 * Runnable that stores an int code and a BrowserActivity.JsInteraction and, when run, calls
 * runZmxyAuthCallback with that code, so the call can be queued for later; a supported PatchProxy
 * result skips it.
 */
package com.cydezo.module.h5;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ZmxyAuthCallbackTask implements Runnable {
    public static ChangeQuickRedirect redirector;
    private final int authCode;
    private final BrowserActivity.JsInteraction jsInteraction;

    ZmxyAuthCallbackTask(BrowserActivity.JsInteraction jsInteraction, int authCode) {
        this.jsInteraction = jsInteraction;
        this.authCode = authCode;
    }

    @Override
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, redirector, false, 7062, new Class[0], Void.TYPE).isSupported) {
            this.jsInteraction.runZmxyAuthCallback(this.authCode);
        }
    }
}

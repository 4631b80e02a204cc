/*
 * Runnable that defers a call to runOpenAppStore on a BrowserActivity.JsInteraction, using the
 * store URL string given at construction; it does nothing itself when PatchProxy reports that a
 * patch handled run.
 */
package com.cydezo.module.h5;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OpenAppStoreTask implements Runnable {
    public static ChangeQuickRedirect redirector;
    private final BrowserActivity.JsInteraction jsInteraction;
    private final String storeUrl;

    OpenAppStoreTask(BrowserActivity.JsInteraction jsInteraction, String storeUrl) {
        this.jsInteraction = jsInteraction;
        this.storeUrl = storeUrl;
    }

    @Override
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, redirector, false, 7063, new Class[0], Void.TYPE).isSupported) {
            this.jsInteraction.runOpenAppStore(this.storeUrl);
        }
    }
}

/*
 * Runnable that, when run, calls openMoneyPage on the BrowserActivity it holds; the body is
 * skipped when PatchProxy reports that a patch handled the call.
 */
package com.cydezo.module.h5;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CloseActivityTask implements Runnable {
    public static ChangeQuickRedirect redirector;
    private final BrowserActivity activity;

    CloseActivityTask(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, redirector, false, 7064, new Class[0], Void.TYPE).isSupported) {
            this.activity.openMoneyPage();
        }
    }
}

/*
 * Defers JsInteraction.runSyliveBindPhone with an int result code captured at construction, so the
 * call happens wherever this Runnable is executed.
 */
package com.cydezo.module.h5;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class JsBindPhoneRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    private final BrowserActivity.JsInteraction jsInteraction;
    /**
     * Fixed at construction, so every run sends the same code.
     */
    private final int resultCode;

    JsBindPhoneRunnable(BrowserActivity.JsInteraction jsInteraction, int resultCode) {
        this.jsInteraction = jsInteraction;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7058, new Class[0], void.class).isSupported) {
            return;
        }
        jsInteraction.runSyliveBindPhone(resultCode);
    }
}

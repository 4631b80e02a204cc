/*
 * Holds a JsInteraction and a callback string and, when run, passes the string to
 * runSyliveBindPhoneCallback, so that call happens on whichever thread executes this Runnable.
 */
package com.cydezo.module.h5;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class JsBindPhoneCallbackRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    private final BrowserActivity.JsInteraction jsInteraction;
    private final String callbackData;

    JsBindPhoneCallbackRunnable(BrowserActivity.JsInteraction jsInteraction, String callbackData) {
        this.jsInteraction = jsInteraction;
        this.callbackData = callbackData;
    }

    @Override
    public void run() {
        // When a patch in patchRedirect reports isSupported, the callback is not forwarded.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7059, new Class[0], void.class).isSupported) {
            return;
        }
        jsInteraction.runSyliveBindPhoneCallback(callbackData);
    }
}

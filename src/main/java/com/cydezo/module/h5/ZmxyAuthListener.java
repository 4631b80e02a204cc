/*
 * Adapts ZMCertificationListener to BrowserActivity.JsInteraction: onFinish forwards its two flags
 * and its status code, unchanged, to onZmxyAuthFinished.
 */
package com.cydezo.module.h5;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zmxy.ZMCertificationListener;

public final class ZmxyAuthListener implements ZMCertificationListener {
    public static ChangeQuickRedirect redirector;
    private final BrowserActivity.JsInteraction jsInteraction;

    ZmxyAuthListener(BrowserActivity.JsInteraction jsInteraction) {
        this.jsInteraction = jsInteraction;
    }

    @Override
    public void onFinish(boolean result, boolean fromH5, int statusCode) {
        // The booleans are boxed as Byte values 1 or 0 for PatchProxy, while the class array still
        // declares them as boolean. If a patch reports the call handled, JsInteraction is not
        // told.
        if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : 0), new Byte(fromH5 ? (byte) 1 : 0), new Integer(statusCode)}, this, redirector, false, 7061, new Class[]{Boolean.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.jsInteraction.onZmxyAuthFinished(result, fromH5, statusCode);
    }
}

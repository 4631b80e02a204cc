/*
 * Receives the outcome of a certification flow and forwards it to
 * BrowserActivity.onZmxyAuthFinished, together with the Envelope captured when the listener was
 * built, so the activity can answer through that same Envelope.
 */
package com.cydezo.module.h5;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.bridge.dispatch.Envelope;
import com.zmxy.ZMCertificationListener;

public final class BrowserCertificationListener implements ZMCertificationListener {
    public static ChangeQuickRedirect patchRedirect;
    private final BrowserActivity activity;
    private final Envelope callback;

    BrowserCertificationListener(BrowserActivity activity, Envelope callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onFinish(boolean isSuccess, boolean canceled, int zmFailedReason) {
        // PatchProxy needs object arguments, so each boolean is boxed as a Byte of 1 or 0 and the
        // int as an Integer; success true with canceled false becomes bytes 1 and 0.
        if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), new Byte(canceled ? (byte) 1 : (byte) 0), new Integer(zmFailedReason)}, this, patchRedirect, false, 7016, new Class[]{boolean.class, boolean.class, int.class}, void.class).isSupported) {
            return;
        }
        activity.onZmxyAuthFinished(callback, isSuccess, canceled, zmFailedReason);
    }
}

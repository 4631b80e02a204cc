/*
 * Runnable that onClick posts 600 ms after a backdrop tap; it dismisses the popup, which then runs
 * the dismiss listener and may report a cancel.
 */
package com.cydezo.biz.sharepanel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VerDismissTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final VerScreenSharePopWindow screenSharePopWindow;

    VerDismissTask(VerScreenSharePopWindow screenSharePopWindow) {
        this.screenSharePopWindow = screenSharePopWindow;
    }

    @Override
    public void run() {
        // Skipped when the patch redirect has already handled the call.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4189,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }

        screenSharePopWindow.dismissPopup();
    }
}

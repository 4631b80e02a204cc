/*
 * Posted by onClick 300 ms after a backdrop tap; it plays the board's slide-out animation through
 * animateOut, 300 ms before VerDismissTask closes the window.
 */
package com.cydezo.biz.sharepanel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VerSlideOutTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final VerScreenSharePopWindow screenSharePopWindow;

    VerSlideOutTask(VerScreenSharePopWindow screenSharePopWindow) {
        this.screenSharePopWindow = screenSharePopWindow;
    }

    @Override
    public void run() {
        // Skipped when the patch redirect has already handled the call.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4188, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        screenSharePopWindow.animateOut();
    }
}

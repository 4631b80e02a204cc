/*
 * Runnable that closes the owning H5ScreenSharePopWindow by calling its dismissPopup when the
 * queue it was posted to runs it.
 */
package com.cydezo.biz.sharepanel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class H5DismissTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final H5ScreenSharePopWindow screenSharePopWindow;

    H5DismissTask(H5ScreenSharePopWindow screenSharePopWindow) {
        this.screenSharePopWindow = screenSharePopWindow;
    }

    @Override
    public void run() {
        // Skipped when the patch redirect has already handled the call.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4175, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        screenSharePopWindow.dismissPopup();
    }
}

/*
 * Runnable that calls slideOut on the owning H5ScreenSharePopWindow when it runs, so the slide-out
 * can be started from a delayed post.
 */
package com.cydezo.biz.sharepanel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class H5SlideOutTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final H5ScreenSharePopWindow screenSharePopWindow;

    H5SlideOutTask(H5ScreenSharePopWindow screenSharePopWindow) {
        this.screenSharePopWindow = screenSharePopWindow;
    }

    @Override
    public void run() {
        // Skipped when the patch redirect has already handled the call.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4174, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        screenSharePopWindow.slideOut();
    }
}

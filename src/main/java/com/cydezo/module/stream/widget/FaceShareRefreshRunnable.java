/*
 * Runnable that calls persistAndNavigate on the FaceShareView captured at construction, so that
 * step can be queued instead of run immediately.
 */
package com.cydezo.module.stream.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FaceShareRefreshRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final FaceShareView shareView;

    FaceShareRefreshRunnable(FaceShareView faceShareView) {
        this.shareView = faceShareView;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Runs the call only when PatchProxy.proxy returns isSupported false.
        if (!(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15308, new Class[0], Void.TYPE).isSupported)) {
            this.shareView.persistAndNavigate();
        }
    }
}

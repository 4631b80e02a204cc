/*
 * Wraps a call to FaceShareView.navigateToHorStream in a Runnable so the navigation can be queued
 * and run later rather than at once.
 */
package com.cydezo.module.stream.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FaceShareInitRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final FaceShareView shareView;

    FaceShareInitRunnable(FaceShareView faceShareView) {
        this.shareView = faceShareView;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Runs only if PatchProxy.proxy reports isSupported false.
        if (!(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15307, new Class[0], Void.TYPE).isSupported)) {
            this.shareView.navigateToHorStream();
        }
    }
}

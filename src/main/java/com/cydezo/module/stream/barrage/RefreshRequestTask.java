/*
 * Runnable that calls CameraPreviewController.refreshUiOnMainThread when run, so the refresh can
 * be handed over as a task object instead of called inline.
 */
package com.cydezo.module.stream.barrage;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RefreshRequestTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final CameraPreviewController controller;

    RefreshRequestTask(CameraPreviewController controller) {
        this.controller = controller;
    }

    public void run() {
        // A supported Robust patch skips the refresh call.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14392, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.controller.refreshUiOnMainThread();
    }
}

/*
 * Runnable that calls CameraPreviewController.releaseSdk when run, so the release step can be
 * passed around and executed as a task object.
 */
package com.cydezo.module.stream.barrage;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ReleaseSdkTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final CameraPreviewController controller;

    ReleaseSdkTask(CameraPreviewController controller) {
        this.controller = controller;
    }

    public void run() {
        // A supported patch replaces the release call.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14394, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.controller.releaseSdk();
    }
}

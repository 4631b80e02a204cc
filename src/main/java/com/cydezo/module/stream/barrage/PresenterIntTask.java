/*
 * Holds a position and a flag taken at construction and, when run, calls
 * CameraPreviewController.onLinkFailed(position, enabled) with them. The controller therefore sees
 * the values from when the task was built, not from when it runs.
 */
package com.cydezo.module.stream.barrage;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PresenterIntTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final CameraPreviewController controller;
    private final int                     position;
    private final boolean                 enabled;

    PresenterIntTask(CameraPreviewController controller, int position, boolean enabled) {
        this.controller = controller;
        this.position = position;
        this.enabled  = enabled;
    }

    public void run() {
        // A supported Robust patch replaces the onLinkFailed call.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14400, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.controller.onLinkFailed(this.position, this.enabled);
    }
}

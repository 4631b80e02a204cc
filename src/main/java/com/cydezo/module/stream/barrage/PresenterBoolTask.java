/*
 * Captures a boolean at construction and, when run, passes it to
 * CameraPreviewController.closeLink.
 */
package com.cydezo.module.stream.barrage;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PresenterBoolTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final CameraPreviewController controller;
    /**
     * Final, so each run passes the flag given to the constructor, not whatever state holds at run
     * time.
     */
    private final boolean                 enabled;

    PresenterBoolTask(CameraPreviewController controller, boolean enabled) {
        this.controller = controller;
        this.enabled  = enabled;
    }

    public void run() {
        // A supported Robust patch handles the run instead of closeLink.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14401, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.controller.closeLink(this.enabled);
    }
}

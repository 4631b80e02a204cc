/*
 * Holds a User captured at construction and, when run, calls
 * CameraPreviewController.showLinkNotice with it.
 */
package com.cydezo.module.stream.barrage;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.models.User;

public final class UserUpdateTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final CameraPreviewController controller;
    /**
     * Final, so every run passes the same User object the task was built with.
     */
    private final User                    user;

    UserUpdateTask(CameraPreviewController controller, User user) {
        this.controller = controller;
        this.user = user;
    }

    public void run() {
        // A supported Robust patch handles the run, and no notice is shown.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14388, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.controller.showLinkNotice(this.user);
    }
}

/*
 * Ninth zero-delay task in onFirstRender's queue. It runs notifyPortal, which has the
 * PortalContract.PortalView service observe room info, and skips that step when findService
 * returns null.
 */
package com.cydezo.module.live_room.controller.activity.recreation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PortalNotifyTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final RecreationActivityController controller;

    PortalNotifyTask(RecreationActivityController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8937, new Class[0], void.class).isSupported) {
            return;
        }
        controller.notifyPortal();
    }
}

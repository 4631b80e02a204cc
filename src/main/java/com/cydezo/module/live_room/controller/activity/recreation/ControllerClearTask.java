/*
 * Zero-delay task, posted fourth by onFirstRender, that calls the controller's inherited
 * showLoading. Because ActivityReadyTask waits 200 ms, this call comes before that task's
 * hideLoading on the view service.
 */
package com.cydezo.module.live_room.controller.activity.recreation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ControllerClearTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final RecreationActivityController controller;

    ControllerClearTask(RecreationActivityController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8943, new Class[0], void.class).isSupported) {
            return;
        }
        controller.showLoading();
    }
}

/*
 * Runs notifyActivityReady, which asks the RecreationPresenterContract service to hide loading.
 * onFirstRender posts this task with a 200 ms delay, so it runs after all the zero-delay tasks,
 * even those posted after it.
 */
package com.cydezo.module.live_room.controller.activity.recreation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ActivityReadyTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final RecreationActivityController controller;

    ActivityReadyTask(RecreationActivityController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8941, new Class[0], void.class).isSupported) {
            return;
        }
        controller.notifyActivityReady();
    }
}

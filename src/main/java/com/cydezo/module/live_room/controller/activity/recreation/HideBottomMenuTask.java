/*
 * Posted by onFirstRender right after the delayed ActivityReadyTask, yet it runs before that task.
 * It calls hideBottomMenu, which dismisses the GameMenuContract.GameMenuView service when one is
 * registered.
 */
package com.cydezo.module.live_room.controller.activity.recreation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HideBottomMenuTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final RecreationActivityController controller;

    HideBottomMenuTask(RecreationActivityController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8942, new Class[0], void.class).isSupported) {
            return;
        }
        controller.hideBottomMenu();
    }
}

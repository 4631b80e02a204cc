package com.cydezo.module.live_room.controller.activity.recreation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Last task posted by onFirstRender. It runs triggerAbEvent, which has the presenter load the
 * room resources (mounts, noble and scene animations, medals), as the game room's last task does.
 */
public final class AbTriggerTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final RecreationActivityController controller;

    AbTriggerTask(RecreationActivityController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8939, new Class[0], void.class).isSupported) {
            return;
        }
        controller.triggerAbEvent();
    }
}

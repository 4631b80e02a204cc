/*
 * First task onFirstRender posts, so it is the first to run on the handler's looper. It runs
 * startLiveTop, which refreshes the LiveTopContract.LiveTopView service when that lookup succeeds.
 */
package com.cydezo.module.live_room.controller.activity.recreation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LiveTopTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final RecreationActivityController controller;

    LiveTopTask(RecreationActivityController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8936, new Class[0], void.class).isSupported) {
            return;
        }
        controller.startLiveTop();
    }
}

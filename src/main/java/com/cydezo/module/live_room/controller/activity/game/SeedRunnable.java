/*
 * Posted task that, during the game room's first-render start-up, has the controller show the seed
 * popup on the activity.
 */
package com.cydezo.module.live_room.controller.activity.game;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 激活种子功能
 */
public final class SeedRunnable implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final GameLiveActivityController liveActivity;

    SeedRunnable(GameLiveActivityController liveActivity) {
        this.liveActivity = liveActivity;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8925, new Class[0], void.class).isSupported) {
            return;
        }
        // The controller skips this step if no SeedView service is registered.
        liveActivity.triggerSeedPanel();
    }

}

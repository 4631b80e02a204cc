/*
 * Posted task that, during the game room's first-render start-up, asks the controller to make the
 * portal view observe room info.
 */
package com.cydezo.module.live_room.controller.activity.game;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 游戏直播间  -  传送门
 */
public final class PortalRunnable implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final GameLiveActivityController liveActivity;

    PortalRunnable(GameLiveActivityController liveActivity) {
        this.liveActivity = liveActivity;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8918, new Class[0], void.class).isSupported) {
            return;
        }
        // The controller skips this step if no PortalView service is registered.
        liveActivity.triggerPortal();
    }

}

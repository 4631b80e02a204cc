/*
 * Posted task that, during the game room's first-render start-up, tells the controller to set up
 * the danmu game view.
 */
package com.cydezo.module.live_room.controller.activity.game;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 游戏直播间  -  弹幕
 */
public final class DanmuGameRunnable implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final GameLiveActivityController liveActivity;

    DanmuGameRunnable(GameLiveActivityController liveActivity) {
        this.liveActivity = liveActivity;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8924, new Class[0], void.class).isSupported) {
            return;
        }
        // The controller does nothing here if no GameDanmuView service is registered.
        liveActivity.triggerDanmuGame();
    }

}

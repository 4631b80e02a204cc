/*
 * Posted task that, during the game room's first-render start-up, tells the red packet view
 * through the controller that its view has been created.
 */
package com.cydezo.module.live_room.controller.activity.game;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 游戏直播间  -  红包元素刷新
 */
public final class RedPacketRunnable implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final GameLiveActivityController liveActivity;

    RedPacketRunnable(GameLiveActivityController liveActivity) {
        this.liveActivity = liveActivity;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8915, new Class[0], void.class).isSupported) {
            return;
        }
        // The controller skips this step if no RedPacketContract.View2 service is registered.
        liveActivity.triggerRedPacket();
    }

}

/*
 * Posted task that, during the game room's first-render start-up, asks the controller to show the
 * game bottom menu for sending barrages.
 */
package com.cydezo.module.live_room.controller.activity.game;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 显示底部发弹幕菜单
 */
public final class GiftBarrageRunnable implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final GameLiveActivityController liveActivity;

    GiftBarrageRunnable(GameLiveActivityController liveActivity) {
        this.liveActivity = liveActivity;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8923, new Class[0], void.class).isSupported) {
            return;
        }
        // The controller skips this step if no GameBottomMenuViewContract service is registered.
        liveActivity.triggerGiftBarrage();
    }

}

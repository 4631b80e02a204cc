/*
 * Posted task that, during the game room's first-render start-up, asks the controller to inflate
 * the room rank view.
 */
package com.cydezo.module.live_room.controller.activity.game;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 游戏直播间  -  房间排行榜
 */
public final class GameRankRunnable implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final GameLiveActivityController liveActivity;

    GameRankRunnable(GameLiveActivityController liveActivity) {
        this.liveActivity = liveActivity;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8922, new Class[0], void.class).isSupported) {
            return;
        }
        // The controller skips this step if no RankViewContract service is registered.
        liveActivity.triggerGameRank();
    }

}

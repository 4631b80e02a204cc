/*
 * Delayed task posted by hideRecommend 200 ms after the card is hidden; it refreshes the game
 * player it captured.
 */
package com.cydezo.module.live_room.controller.gamelivefinish;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.live_room.controller.player.game.GamePlayerContract;

public final class PlayerRestoreTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final GamePlayerContract.GamePlayerView player;

    PlayerRestoreTask(GamePlayerContract.GamePlayerView player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10084, new Class[0], Void.TYPE).isSupported)
            return;
        // Delegates to the view's static helper, which calls refresh(false) on the player's video
        // view.
        GameLiveFinishView.resetVideoView(player);
    }
}

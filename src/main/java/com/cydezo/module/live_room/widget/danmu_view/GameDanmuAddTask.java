/*
 * Runnable that asks the game danmu view to load the avatar for one chat notification when it
 * runs, so the load can be scheduled instead of called inline. The view and the notification are
 * fixed at construction.
 */
package com.cydezo.module.live_room.widget.danmu_view;

import com.dalnolia.live.tv.model.NewChatNotify;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GameDanmuAddTask implements Runnable {

    private final GameDanmuView gameView;
    private final NewChatNotify notify;

    GameDanmuAddTask(GameDanmuView gameView, NewChatNotify notify) {
        this.gameView = gameView;
        this.notify = notify;
    }

    @Override
    public void run() {
        // Returning here on a handled proxy result means loadAvatar is never called for this
        // notification.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12278, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        gameView.loadAvatar(notify);
    }

    public static ChangeQuickRedirect patchRedirect;
}

/*
 * Runnable that calls postNoble on the game danmu view with the chat notification captured at
 * construction, so a noble notice can be posted to run later.
 */
package com.cydezo.module.live_room.widget.danmu_view;

import com.dalnolia.live.tv.model.NewChatNotify;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GameDanmuNotifyTask implements Runnable {

    private final GameDanmuView gameView;
    private final NewChatNotify notify;

    GameDanmuNotifyTask(GameDanmuView gameView, NewChatNotify notify) {
        this.gameView = gameView;
        this.notify = notify;
    }

    @Override
    public void run() {
        // When the PatchProxy hook reports isSupported, the notice is not posted.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12277, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        gameView.postNoble(notify);
    }

    public static ChangeQuickRedirect patchRedirect;
}

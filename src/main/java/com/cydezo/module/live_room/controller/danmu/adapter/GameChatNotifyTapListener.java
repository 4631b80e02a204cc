/*
 * Click listener that passes its NewChatNotify and the clicked view to onFayanFClick on the
 * GameDanmuAdapter it was created with.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.dalnolia.live.tv.model.NewChatNotify;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GameChatNotifyTapListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final GameDanmuAdapter adapter;
    private final NewChatNotify chatNotify;

    /**
     * The adapter and notice are stored as given with no null checks, so a null adapter fails only
     * when a click arrives.
     */
    GameChatNotifyTapListener(GameDanmuAdapter adapter, NewChatNotify chatNotify) {
        this.adapter = adapter;
        this.chatNotify = chatNotify;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9448, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        adapter.onFayanFClick(chatNotify, v);
    }
}

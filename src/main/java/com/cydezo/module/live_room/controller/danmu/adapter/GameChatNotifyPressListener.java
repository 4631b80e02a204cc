/*
 * Holds a GameDanmuAdapter and a NewChatNotify and, on each click, calls adapter.onFayanEClick
 * with that notice and the clicked view.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.dalnolia.live.tv.model.NewChatNotify;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GameChatNotifyPressListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final GameDanmuAdapter adapter;
    /**
     * Bound once when the listener is made, so clicks always act on the notice present at bind
     * time.
     */
    private final NewChatNotify chatNotify;

    GameChatNotifyPressListener(GameDanmuAdapter adapter, NewChatNotify chatNotify) {
        this.adapter = adapter;
        this.chatNotify = chatNotify;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9449, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        adapter.onFayanEClick(chatNotify, v);
    }
}

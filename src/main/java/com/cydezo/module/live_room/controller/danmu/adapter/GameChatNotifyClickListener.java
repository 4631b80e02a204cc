/*
 * Sends clicks for one NewChatNotify to the instance method onFayanGClick of the GameDanmuAdapter
 * that built the listener, together with the clicked view.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.dalnolia.live.tv.model.NewChatNotify;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GameChatNotifyClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final GameDanmuAdapter adapter;
    private final NewChatNotify chatNotify;

    GameChatNotifyClickListener(GameDanmuAdapter adapter, NewChatNotify chatNotify) {
        this.adapter = adapter;
        this.chatNotify = chatNotify;
    }

    @Override
    public void onClick(View v) {
        // An installed patch for this method returns isSupported true and replaces the adapter
        // call entirely.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9447, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        adapter.onFayanGClick(chatNotify, v);
    }
}

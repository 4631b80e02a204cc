/*
 * Click listener bound to one NewChatNotify that calls the static
 * GameDanmuAdapter.onFayanNameClick with it and the clicked view; it keeps no adapter reference.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.dalnolia.live.tv.model.NewChatNotify;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GameChatNotifyClickHandler implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Captured at construction and never changed, so every click reports this same notice.
     */
    private final NewChatNotify chatNotify;

    GameChatNotifyClickHandler(NewChatNotify chatNotify) {
        this.chatNotify = chatNotify;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9451, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        GameDanmuAdapter.onFayanNameClick(chatNotify, v);
    }
}

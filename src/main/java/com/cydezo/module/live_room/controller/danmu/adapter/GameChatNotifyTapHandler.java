/*
 * Routes clicks on chat content to the static GameDanmuAdapter.onFayanContentClick with the
 * captured NewChatNotify and the view; no adapter instance is held.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.dalnolia.live.tv.model.NewChatNotify;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GameChatNotifyTapHandler implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final NewChatNotify chatNotify;

    GameChatNotifyTapHandler(NewChatNotify chatNotify) {
        this.chatNotify = chatNotify;
    }

    @Override
    public void onClick(View v) {
        // Skips the static call when a runtime patch has handled the click.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9453, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        GameDanmuAdapter.onFayanContentClick(chatNotify, v);
    }
}

/*
 * Forwards a click on a chat notification view to the static
 * GorgeousDanmuAdapter.broadcastChatUserClick, along with the notification captured at
 * construction.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.dalnolia.live.tv.model.NewChatNotify;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ChatNotifyClickListener implements View.OnClickListener {
    /**
     * Stays null unless a Robust patch assigns it; PatchProxy consults it on every onClick call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final NewChatNotify chatNotify;

    ChatNotifyClickListener(NewChatNotify chatNotify) {
        this.chatNotify = chatNotify;
    }

    @Override
    public void onClick(View v) {
        // When a loaded patch reports it handled the click, the forwarding below is skipped.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9553, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        GorgeousDanmuAdapter.broadcastChatUserClick(chatNotify, v);
    }
}

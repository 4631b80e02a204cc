/*
 * Sends each click to the adapter's onChatNameClick with the NewChatNotify fixed at construction;
 * the two final fields never change after that.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.dalnolia.live.tv.model.NewChatNotify;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ChatUserNameClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final NewChatNotify chatNotify;
    private final GorgeousDanmuAdapter adapter;

    ChatUserNameClickListener(GorgeousDanmuAdapter adapter, NewChatNotify chatNotify) {
        this.adapter = adapter;
        this.chatNotify = chatNotify;
    }

    @Override
    public void onClick(final View view) {
// Skipping the adapter call on a supported proxy result keeps a patched handler from running
// alongside the normal one.
if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9542, new Class[]{View.class}, Void.TYPE).isSupported) {
    return;
}

        adapter.onChatNameClick(chatNotify, view);
    }
}

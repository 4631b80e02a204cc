/*
 * Turns a click into a call to the adapter's onChatUserLevelClick, carrying the NewChatNotify
 * given at construction along with the clicked view.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.dalnolia.live.tv.model.NewChatNotify;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ChatMedalClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final NewChatNotify chatNotify;
    private final GorgeousDanmuAdapter adapter;

    ChatMedalClickListener(GorgeousDanmuAdapter adapter, NewChatNotify chatNotify) {
        this.adapter = adapter;
        this.chatNotify = chatNotify;
    }

    @Override
    public void onClick(final View view) {
// Returning on a supported proxy result leaves the click entirely to the patched code, so it does
// not also reach the adapter.
if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9547, new Class[]{View.class}, Void.TYPE).isSupported) {
    return;
}

        adapter.onChatUserLevelClick(chatNotify, view);
    }
}

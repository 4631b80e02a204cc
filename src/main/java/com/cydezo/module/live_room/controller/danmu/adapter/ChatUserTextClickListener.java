/*
 * Routes a click to the adapter's onChatSelfNameClick, handing over the NewChatNotify it holds and
 * the clicked view.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.dalnolia.live.tv.model.NewChatNotify;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ChatUserTextClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final NewChatNotify chatNotify;
    private final GorgeousDanmuAdapter adapter;

    /**
     * Only classes in this package can create these, because the constructor is package-private.
     * The adapter and notify are set once here and the listener cannot switch to another message
     * later.
     */
    ChatUserTextClickListener(GorgeousDanmuAdapter adapter, NewChatNotify chatNotify) {
        this.adapter = adapter;
        this.chatNotify = chatNotify;
    }

    @Override
    public void onClick(final View view) {
if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9545, new Class[]{View.class}, Void.TYPE).isSupported) {
    return;
}

        adapter.onChatSelfNameClick(chatNotify, view);
    }
}

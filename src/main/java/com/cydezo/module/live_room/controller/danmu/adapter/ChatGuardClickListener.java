/*
 * Sends a click on a chat message's view to the adapter's onChatGoldGuardClick, with the
 * NewChatNotify captured when the listener was created.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.dalnolia.live.tv.model.NewChatNotify;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ChatGuardClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final NewChatNotify chatNotify;
    private final GorgeousDanmuAdapter adapter;

    /**
     * Package-private, so only code in this package can build one; both references stay fixed for
     * the listener's life.
     */
    ChatGuardClickListener(GorgeousDanmuAdapter adapter, NewChatNotify chatNotify) {
        this.adapter = adapter;
        this.chatNotify = chatNotify;
    }

    @Override
    public void onClick(final View view) {
if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9548, new Class[]{View.class}, Void.TYPE).isSupported) {
    return;
}

        adapter.onChatGoldGuardClick(chatNotify, view);
    }
}

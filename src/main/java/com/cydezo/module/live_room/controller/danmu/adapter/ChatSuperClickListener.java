/*
 * Delegates a click to the adapter's onChatManagerClick, supplying the stored NewChatNotify and
 * the clicked view; a Robust patch may intercept it first.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.dalnolia.live.tv.model.NewChatNotify;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ChatSuperClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final NewChatNotify chatNotify;
    private final GorgeousDanmuAdapter adapter;

    ChatSuperClickListener(GorgeousDanmuAdapter adapter, NewChatNotify chatNotify) {
        this.adapter = adapter;
        this.chatNotify = chatNotify;
    }

    @Override
    public void onClick(final View view) {
// Control reaches the adapter delegation below only when the proxy does not report the call as
// supported.
if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9549, new Class[]{View.class}, Void.TYPE).isSupported) {
    return;
}

        adapter.onChatManagerClick(chatNotify, view);
    }
}

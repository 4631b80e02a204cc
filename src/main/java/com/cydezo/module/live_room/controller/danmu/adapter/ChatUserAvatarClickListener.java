/*
 * Forwards a click to the adapter's onChatColoredNameClick, passing the NewChatNotify stored when
 * the listener was made and the view that was tapped.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.dalnolia.live.tv.model.NewChatNotify;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ChatUserAvatarClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final NewChatNotify chatNotify;
    private final GorgeousDanmuAdapter adapter;

    ChatUserAvatarClickListener(GorgeousDanmuAdapter adapter, NewChatNotify chatNotify) {
        this.adapter = adapter;
        this.chatNotify = chatNotify;
    }

    @Override
    public void onClick(final View view) {
// A supported result from the Robust proxy ends the click here, so the adapter sees it only when
// no patched body ran.
if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9543, new Class[]{View.class}, Void.TYPE).isSupported) {
    return;
}

        adapter.onChatColoredNameClick(chatNotify, view);
    }
}

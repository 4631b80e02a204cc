/*
 * Routes a click on a chat message's view to the adapter's onChatGoldLevelClick, passing the
 * NewChatNotify bound at construction and the clicked view.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.dalnolia.live.tv.model.NewChatNotify;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ChatGoldClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final NewChatNotify chatNotify;
    private final GorgeousDanmuAdapter adapter;

    ChatGoldClickListener(GorgeousDanmuAdapter adapter, NewChatNotify chatNotify) {
        this.adapter = adapter;
        this.chatNotify = chatNotify;
    }

    @Override
    public void onClick(final View view) {
// A supported Robust proxy result means a patched body already handled the click, so the adapter
// call below is skipped.
if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9551, new Class[]{View.class}, Void.TYPE).isSupported) {
    return;
}

        adapter.onChatGoldLevelClick(chatNotify, view);
    }
}

/*
 * Turns a click on a chat entry into DanmuAdapter.postNobleSpanClick. It passes the clicked view,
 * then the sender's uid, nickname and nobleman data, all taken from the NewChatNotify captured at
 * construction.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.dalnolia.live.tv.model.NewChatNotify;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AdapterChatClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DanmuAdapter adapter;
    private final NewChatNotify chatNotify;

    AdapterChatClickListener(DanmuAdapter adapter, NewChatNotify chatNotify) {
        this.adapter = adapter;
        this.chatNotify = chatNotify;
    }

    @Override
    public void onClick(View view) {
        // A Robust patch in changeQuickRedirect can claim this click and suppress the call below.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9338, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // uid and nickname are read from chatNotify.user at click time, so user must be non-null
        // when the click arrives.
        adapter.postNobleSpanClick(view, chatNotify.user.uid, chatNotify.user.nickname, chatNotify.nobleman);
    }
}

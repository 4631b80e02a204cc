/*
 * Click handler for a NewChatNotify view. On each click it forwards the view, the notify user's
 * uid and nickname, and the notify's nobleman value to DanmuAdapter.postNobleSpanClick.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.dalnolia.live.tv.model.NewChatNotify;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ChatNotifyMenuClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DanmuAdapter adapter;
    private final NewChatNotify chatNotify;

    /**
     * The constructor is package-private, so only code in this adapter package can create the
     * listener. It keeps references to the adapter and notify and does not copy them.
     */
    ChatNotifyMenuClickListener(DanmuAdapter adapter, NewChatNotify chatNotify) {
        this.adapter = adapter;
        this.chatNotify = chatNotify;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9329, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        adapter.postNobleSpanClick(v, chatNotify.user.uid, chatNotify.user.nickname, chatNotify.nobleman);
    }
}

/*
 * Click listener attached for one chat notification. Unless the patch redirect handles it, a click
 * passes the clicked view, the user's uid and nickname, and the notification's nobleman value to
 * the adapter's postNobleSpanClick.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.dalnolia.live.tv.model.NewChatNotify;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ChatNotifyClickListenerK implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DanmuAdapter adapter;
    private final NewChatNotify chatNotify;

    ChatNotifyClickListenerK(DanmuAdapter adapter, NewChatNotify chatNotify) {
        this.adapter = adapter;
        this.chatNotify = chatNotify;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9330, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Fields are read at click time, so the notification's user must be non-null then.
        adapter.postNobleSpanClick(v, chatNotify.user.uid, chatNotify.user.nickname, chatNotify.nobleman);
    }
}

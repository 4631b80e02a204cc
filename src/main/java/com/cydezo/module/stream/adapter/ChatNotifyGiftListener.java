/*
 * Routes a click to StreamDanmuAdapter.onChatNotifyGiftClick with the clicked view and the
 * NewChatNotify fixed at construction, unless a patch on changeQuickRedirect answers the call
 * first.
 */
package com.cydezo.module.stream.adapter;

import android.view.View;

import com.dalnolia.live.tv.model.NewChatNotify;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class ChatNotifyGiftListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final StreamDanmuAdapter adapter;
    private final NewChatNotify notify;

    /**
     * Both fields are final, so a listener reports the same notify for its whole life; a different
     * notify needs a new listener.
     */
    ChatNotifyGiftListener(StreamDanmuAdapter adapter, NewChatNotify notify) {
        this.adapter = adapter;
        this.notify = notify;
    }

    @Override
    public void onClick(View v) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14182, new Class[]{View.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }

        adapter.onChatNotifyGiftClick(notify, v);
    }
}

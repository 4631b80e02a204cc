/*
 * Click listener that passes a fixed chat notification and the tapped view to
 * StreamDanmuAdapter.onChatNotifyClickV, so one row's tap reaches the adapter with that row's
 * data.
 */
package com.cydezo.module.stream.adapter;

import android.view.View;

import com.dalnolia.live.tv.model.NewChatNotify;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ChatNotifyVClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private final StreamDanmuAdapter handler;
    private final NewChatNotify notify;

    ChatNotifyVClickListener(StreamDanmuAdapter handler, NewChatNotify notify) {
        this.handler = handler;
        this.notify = notify;
    }

    @Override
    public void onClick(View view) {
        // When a loaded Robust patch takes over this method, the patched body has already run and
        // the call below is skipped so it does not run twice.
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 14216, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        handler.onChatNotifyClickV(notify, view);
    }
}

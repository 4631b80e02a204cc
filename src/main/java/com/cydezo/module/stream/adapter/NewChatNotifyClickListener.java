/*
 * Hands each click on a NewChatNotify item to StreamDanmuAdapter.onNewChatNotifyClick. It passes
 * the stored notification and the clicked view, unless a patch intercepts the call.
 */
package com.cydezo.module.stream.adapter;

import android.view.View;

import com.dalnolia.live.tv.model.NewChatNotify;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class NewChatNotifyClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private final StreamDanmuAdapter handler;
    /**
     * Unlike the other notification listeners in this adapter package, this model type comes from
     * the tv model package, not the gateway proto package.
     */
    private final NewChatNotify notify;

    NewChatNotifyClickListener(StreamDanmuAdapter handler, NewChatNotify notify) {
        this.handler = handler;
        this.notify = notify;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 14196, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        handler.onNewChatNotifyClick(notify, v);
    }
}

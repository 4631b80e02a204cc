/*
 * Lets a chat row's click reach StreamDanmuAdapter with its NewChatNotify attached: both
 * references are fixed at construction, and onClick asks PatchProxy before making the adapter
 * call.
 */
package com.cydezo.module.stream.adapter;

import android.view.View;

import com.dalnolia.live.tv.model.NewChatNotify;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Forwards each click, together with the notify captured at creation, to
 * StreamDanmuAdapter.lambda$getChatViewHolder$6$StreamDanmuAdapter.
 */
public final class ChatNotifyClickListener7 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final StreamDanmuAdapter arg$1;
    private final NewChatNotify arg$2;

    /**
     * Package-private, and neither argument is checked, so a null adapter fails with
     * NullPointerException only when a click is forwarded.
     */
    ChatNotifyClickListener7(StreamDanmuAdapter streamDanmuAdapter, NewChatNotify newChatNotify) {
        this.arg$1 = streamDanmuAdapter;
        this.arg$2 = newChatNotify;
    }

    @Override
    public void onClick(View view) {
        // When PatchProxy reports the click as supported through the static changeQuickRedirect,
        // that result stands and the adapter is not called.
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14203, new Class[]{View.class}, Void.TYPE).isSupported) {
            this.arg$1.lambda$getChatViewHolder$6$StreamDanmuAdapter(this.arg$2, view);
        }
    }
}

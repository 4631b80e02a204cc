/*
 * Hands a click on a chat name to the static DanmuAdapter.onChatNameClick, passing the
 * NewChatNotify captured at construction and the view. It keeps no reference to an adapter
 * instance.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.dalnolia.live.tv.model.NewChatNotify;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StaticChatClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final NewChatNotify chatNotify;

    StaticChatClickListener(NewChatNotify chatNotify) {
        this.chatNotify = chatNotify;
    }

    @Override
    public void onClick(View view) {
        // If a Robust patch in changeQuickRedirect reports it supports this method, it runs
        // instead.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9341, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        DanmuAdapter.onChatNameClick(chatNotify, view);
    }
}

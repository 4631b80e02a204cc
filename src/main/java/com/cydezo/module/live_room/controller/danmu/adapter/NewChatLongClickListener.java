/*
 * Handles a long press by calling the static GorgeousDanmuAdapter.onChatLongClickContent with the
 * stored NewChatNotify, so no adapter instance is held.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.dalnolia.live.tv.model.NewChatNotify;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class NewChatLongClickListener implements View.OnLongClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final NewChatNotify chatNotify;

    NewChatLongClickListener(NewChatNotify chatNotify) {
        this.chatNotify = chatNotify;
    }

    @Override
    public boolean onLongClick(final View view) {
// On a supported proxy result, the patched body's boxed Boolean is returned in place of the
// adapter's answer.
PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9552, new Class[]{View.class}, boolean.class);if(proxyResult.isSupported){ return (Boolean) proxyResult.result;}

        // A true return tells Android the long press was consumed.
        return GorgeousDanmuAdapter.onChatLongClickContent(chatNotify, view);
    }
}

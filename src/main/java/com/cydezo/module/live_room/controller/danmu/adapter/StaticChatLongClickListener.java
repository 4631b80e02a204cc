/*
 * Handles a long press on chat content by calling the static DanmuAdapter.onLongClickContent with
 * the captured NewChatNotify and the view, and returns its boolean as the consumed flag.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.dalnolia.live.tv.model.NewChatNotify;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class StaticChatLongClickListener implements View.OnLongClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final NewChatNotify chatNotify;

    StaticChatLongClickListener(NewChatNotify chatNotify) {
        this.chatNotify = chatNotify;
    }

    @Override
    public boolean onLongClick(View view) {
        // The expected return type is boolean, so a supported patch must supply a Boolean in
        // result.result, which is unboxed on return.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9340, new Class[]{View.class},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Under the Android long-click contract, returning true marks the press as consumed, so a
        // normal click is not also delivered; that choice is left to onLongClickContent.
        return DanmuAdapter.onLongClickContent(chatNotify, view);
    }

}

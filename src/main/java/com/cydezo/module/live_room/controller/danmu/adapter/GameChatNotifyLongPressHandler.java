/*
 * Answers long presses on chat content by returning GameDanmuAdapter.onFayanContentLongClick for
 * the captured NewChatNotify; a true result stops Android from also delivering a click for the
 * same press.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.dalnolia.live.tv.model.NewChatNotify;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class GameChatNotifyLongPressHandler implements View.OnLongClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final NewChatNotify chatNotify;

    GameChatNotifyLongPressHandler(NewChatNotify chatNotify) {
        this.chatNotify = chatNotify;
    }

    @Override
    public boolean onLongClick(View v) {
        // Boolean.TYPE tells PatchProxy this method returns a primitive boolean, matching the
        // unboxing below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9452, new Class[]{View.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return GameDanmuAdapter.onFayanContentLongClick(chatNotify, v);
    }
}

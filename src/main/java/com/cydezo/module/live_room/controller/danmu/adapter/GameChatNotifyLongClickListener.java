/*
 * Long-click listener for one NewChatNotify whose result comes from the static
 * GameDanmuAdapter.onFayanLongClick; Android treats a true return as the long press being
 * consumed.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.dalnolia.live.tv.model.NewChatNotify;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class GameChatNotifyLongClickListener implements View.OnLongClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final NewChatNotify chatNotify;

    GameChatNotifyLongClickListener(NewChatNotify chatNotify) {
        this.chatNotify = chatNotify;
    }

    @Override
    public boolean onLongClick(View v) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9450, new Class[]{View.class}, Boolean.TYPE);
        if (result.isSupported) {
            // A patched method supplies the boolean itself, boxed in result.result, and it is
            // unboxed here.
            return (Boolean) result.result;
        }
        return GameDanmuAdapter.onFayanLongClick(chatNotify, v);
    }
}

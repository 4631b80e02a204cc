/*
 * Sends each click, with its captured Ext and the clicked view, to adapter.onExtMedalClick.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.Ext;

public final class GameExtClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final GameDanmuAdapter adapter;
    private final Ext ext;

    /**
     * Both references are kept as given; the listener keeps the adapter reachable for as long as a
     * view holds this listener.
     */
    GameExtClickListener(GameDanmuAdapter adapter, Ext ext) {
        this.adapter = adapter;
        this.ext = ext;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9456, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        adapter.onExtMedalClick(ext, v);
    }
}

/*
 * Hands clicks on an Ext-backed name to adapter.onExtNameClick, passing the Ext captured at
 * creation and the clicked view.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.Ext;

public final class GameExtActionListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final GameDanmuAdapter adapter;
    /**
     * GameExtClickListener holds the same kind of Ext but routes to onExtMedalClick instead.
     */
    private final Ext ext;

    GameExtActionListener(GameDanmuAdapter adapter, Ext ext) {
        this.adapter = adapter;
        this.ext = ext;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9461, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        adapter.onExtNameClick(ext, v);
    }
}

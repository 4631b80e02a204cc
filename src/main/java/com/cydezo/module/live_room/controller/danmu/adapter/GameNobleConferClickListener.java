/*
 * Passes a click on a noble-confer notice to GameDanmuAdapter.onNobleConferClick, together with
 * the NoblemanConferNotifyNew captured at construction and the clicked view.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.NoblemanConferNotifyNew;

public final class GameNobleConferClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final GameDanmuAdapter gameAdapter;
    private final NoblemanConferNotifyNew nobleConferNotify;

    GameNobleConferClickListener(GameDanmuAdapter gameAdapter, NoblemanConferNotifyNew nobleConferNotify) {
        this.gameAdapter = gameAdapter;
        this.nobleConferNotify = nobleConferNotify;
    }

    @Override
    public void onClick(View v) {
        // If a patch installed in changeQuickRedirect supports this method, it runs instead and
        // the game adapter is never reached for this click.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9417, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        gameAdapter.onNobleConferClick(nobleConferNotify, v);
    }
}

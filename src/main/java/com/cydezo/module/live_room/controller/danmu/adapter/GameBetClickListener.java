/*
 * Forwards a click on a bet notice to onBetClick of GameDanmuAdapter$1, passing the ChallengeBet
 * fixed at construction and the clicked view.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.ChallengeBet;

public final class GameBetClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final GameDanmuAdapter$1 adapter;
    private final ChallengeBet challenge;

    /**
     * Package-private, so only code in this package can create it; both arguments are stored
     * unchanged.
     */
    GameBetClickListener(GameDanmuAdapter$1 adapter, ChallengeBet challenge) {
        this.adapter = adapter;
        this.challenge = challenge;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9469, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        adapter.onBetClick(challenge, v);
    }
}

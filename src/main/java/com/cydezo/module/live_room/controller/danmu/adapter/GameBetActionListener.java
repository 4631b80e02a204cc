/*
 * Click listener holding a ChallengeBet and the GameDanmuAdapter$1 that made it; each click calls
 * onBetAction with that bet and the clicked view.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.ChallengeBet;

public final class GameBetActionListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final GameDanmuAdapter$1 adapter;
    private final ChallengeBet challenge;

    GameBetActionListener(GameDanmuAdapter$1 adapter, ChallengeBet challenge) {
        this.adapter = adapter;
        this.challenge = challenge;
    }

    @Override
    public void onClick(View v) {
        // When PatchProxy reports isSupported, the patched body has already handled the click and
        // onBetAction is skipped.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9470, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        adapter.onBetAction(challenge, v);
    }
}

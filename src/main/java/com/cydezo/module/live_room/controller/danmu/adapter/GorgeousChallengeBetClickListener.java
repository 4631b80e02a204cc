/*
 * Forwards a click on a challenge-bet item to ChallengeBetAdapter.onChallengeBetClick, with the
 * bet bound at construction. GorgeousChallengeBetBClickListener routes the same bet to
 * onChallengeBetTextClick instead.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.ChallengeBet;

public final class GorgeousChallengeBetClickListener implements View.OnClickListener {
    /**
     * Null unless a Robust patch assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ChallengeBetAdapter adapter;
    private final ChallengeBet bet;

    GorgeousChallengeBetClickListener(ChallengeBetAdapter adapter, ChallengeBet bet) {
        this.adapter = adapter;
        this.bet = bet;
    }

    @Override
    public void onClick(View v) {
        // The adapter call is skipped when a patch has handled the click.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9570, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        adapter.onChallengeBetClick(bet, v);
    }
}

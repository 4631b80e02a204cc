/*
 * Forwards a click on a challenge-bet item's text to ChallengeBetAdapter.onChallengeBetTextClick,
 * with the bet bound at construction. Its sibling GorgeousChallengeBetClickListener sends the same
 * bet to onChallengeBetClick instead.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.ChallengeBet;

public final class GorgeousChallengeBetBClickListener implements View.OnClickListener {
    /**
     * Null unless a Robust patch assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ChallengeBetAdapter adapter;
    private final ChallengeBet bet;

    GorgeousChallengeBetBClickListener(ChallengeBetAdapter adapter, ChallengeBet bet) {
        this.adapter = adapter;
        this.bet = bet;
    }

    @Override
    public void onClick(View v) {
        // The adapter call is skipped when a patch has handled the click.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9571, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        adapter.onChallengeBetTextClick(bet, v);
    }
}

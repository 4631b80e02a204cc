/*
 * Routes a click to DanmuAdapter$1.onChallengeClick, handing over the ChallengeBet captured at
 * construction and the view that received the click.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.ChallengeBet;

public final class AdapterChallengeClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DanmuAdapter$1 adapter;
    private final ChallengeBet challengeBet;

    AdapterChallengeClickListener(DanmuAdapter$1 adapter, ChallengeBet challengeBet) {
        this.adapter = adapter;
        this.challengeBet = challengeBet;
    }

    @Override
    public void onClick(View view) {
        // A Robust patch registered in changeQuickRedirect can take over this click; when it
        // reports itself supported, the adapter is not called.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9357, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        adapter.onChallengeClick(challengeBet, view);
    }
}

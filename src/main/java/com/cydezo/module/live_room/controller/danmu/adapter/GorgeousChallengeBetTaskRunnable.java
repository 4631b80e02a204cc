/*
 * Defers a call to ChallengeBetAdapter.appendChallengeBet by capturing the span builder, bet, view
 * holder, user and gamble task config, so the append can run later on whichever thread executes
 * this Runnable. It is the variant without a bitmap; GorgeousChallengeBetRunnable carries one.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.support.v7.widget.RecyclerView;

import com.dalnolia.live.tv.model.GambleTaskConfigListDtaModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.spannable.Spannable;

import la.ixlevel.live.proto.gateway.ChallengeBet;
import la.ixlevel.live.proto.gateway.User;

public final class GorgeousChallengeBetTaskRunnable implements Runnable {
    /**
     * Null unless a Robust patch assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ChallengeBetAdapter adapter;
    /**
     * Held by reference, so the adapter appends into the exact builder the creator supplied.
     */
    private final Spannable.Builder builder;
    private final ChallengeBet bet;
    /**
     * RecyclerView may rebind this holder to another item between construction and run.
     */
    private final RecyclerView.ViewHolder holder;
    private final User user;
    private final GambleTaskConfigListDtaModel config;

    GorgeousChallengeBetTaskRunnable(ChallengeBetAdapter adapter, Spannable.Builder builder, ChallengeBet bet, RecyclerView.ViewHolder holder, User user, GambleTaskConfigListDtaModel config) {
        this.adapter = adapter;
        this.builder = builder;
        this.bet = bet;
        this.holder = holder;
        this.user = user;
        this.config = config;
    }

    @Override
    public void run() {
        // When a patch reports isSupported, the append is not performed.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9569, new Class[0], void.class).isSupported) {
            return;
        }
        adapter.appendChallengeBet(builder, bet, holder, user, config);
    }
}

/*
 * Captures everything ChallengeBetAdapter.appendChallengeBetWithBitmap needs (span builder, bet,
 * view holder, user, gamble task config and a bitmap), so the append can run later on whichever
 * thread executes this Runnable. It differs from GorgeousChallengeBetTaskRunnable only by carrying
 * the bitmap and calling the bitmap variant.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;

import com.dalnolia.live.tv.model.GambleTaskConfigListDtaModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.spannable.Spannable;

import la.ixlevel.live.proto.gateway.ChallengeBet;
import la.ixlevel.live.proto.gateway.User;

public final class GorgeousChallengeBetRunnable implements Runnable {
    /**
     * Stays null unless a Robust patch assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ChallengeBetAdapter adapter;
    /**
     * The builder is held by reference, so whatever the adapter appends lands in the same builder
     * the creator passed in.
     */
    private final Spannable.Builder builder;
    private final ChallengeBet bet;
    /**
     * Held by reference; RecyclerView may rebind this holder to a different item before run
     * executes.
     */
    private final RecyclerView.ViewHolder holder;
    private final User user;
    private final GambleTaskConfigListDtaModel config;
    private final Bitmap bitmap;

    GorgeousChallengeBetRunnable(ChallengeBetAdapter adapter, Spannable.Builder builder, ChallengeBet bet, RecyclerView.ViewHolder holder, User user, GambleTaskConfigListDtaModel config, Bitmap bitmap) {
        this.adapter = adapter;
        this.builder = builder;
        this.bet = bet;
        this.holder = holder;
        this.user = user;
        this.config = config;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // No-argument proxy call; a patch that reports isSupported replaces the whole append.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9568, new Class[0], void.class).isSupported) {
            return;
        }
        adapter.appendChallengeBetWithBitmap(builder, bet, holder, user, config, bitmap);
    }
}

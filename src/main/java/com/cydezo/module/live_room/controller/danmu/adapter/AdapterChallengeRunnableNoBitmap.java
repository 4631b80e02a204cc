/*
 * Defers a call to the five-argument DanmuAdapter$1.appendChallenge, for a challenge with no
 * bitmap. Builder, challenge bet, view holder, user and gamble config are frozen at construction
 * and handed over unchanged when run() executes.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.support.v7.widget.RecyclerView;

import com.dalnolia.live.tv.model.GambleTaskConfigListDtaModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.spannable.Spannable;

import la.ixlevel.live.proto.gateway.ChallengeBet;
import la.ixlevel.live.proto.gateway.User;

public final class AdapterChallengeRunnableNoBitmap implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DanmuAdapter$1 adapter;
    private final Spannable.Builder builder;
    private final ChallengeBet challengeBet;
    /**
     * The same holder object given at construction is used when run() fires, even if it has since
     * been bound to something else.
     */
    private final RecyclerView.ViewHolder holder;
    private final User user;
    private final GambleTaskConfigListDtaModel config;

    AdapterChallengeRunnableNoBitmap(DanmuAdapter$1 adapter,
                                     Spannable.Builder builder,
                                     ChallengeBet challengeBet,
                                     RecyclerView.ViewHolder holder,
                                     User user,
                                     GambleTaskConfigListDtaModel config) {
        this.adapter = adapter;
        this.builder = builder;
        this.challengeBet = challengeBet;
        this.holder = holder;
        this.user = user;
        this.config = config;
    }

    @Override
    public void run() {
        // When a Robust patch held in changeQuickRedirect supports this method, it runs instead
        // and the adapter is not called.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9356, new Class[0], void.class).isSupported) {
            return;
        }
        // The argument order must match the bitmap-free overload; swapping to the six-argument
        // form would need a bitmap this class does not hold.
        adapter.appendChallenge(builder, challengeBet, holder, user, config);
    }
}

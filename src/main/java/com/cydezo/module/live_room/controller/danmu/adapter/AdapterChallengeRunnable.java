/*
 * Defers a call to the six-argument DanmuAdapter$1.appendChallenge so it can be posted and run
 * later. The constructor freezes a span builder, a challenge bet, a view holder, a user, a gamble
 * task config and a bitmap. run() passes all six to the adapter in that order.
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

public final class AdapterChallengeRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DanmuAdapter$1 adapter;
    private final Spannable.Builder builder;
    private final ChallengeBet challengeBet;
    /**
     * Captured when the runnable is built; run() passes this same holder object, whatever item it
     * shows by the time run() executes.
     */
    private final RecyclerView.ViewHolder holder;
    private final User user;
    private final GambleTaskConfigListDtaModel config;
    /**
     * Forwarded untouched; this is the only difference from AdapterChallengeRunnableNoBitmap,
     * which calls the overload without a bitmap.
     */
    private final Bitmap bitmap;

    AdapterChallengeRunnable(DanmuAdapter$1 adapter,
                             Spannable.Builder builder,
                             ChallengeBet challengeBet,
                             RecyclerView.ViewHolder holder,
                             User user,
                             GambleTaskConfigListDtaModel config,
                             Bitmap bitmap) {
        this.adapter = adapter;
        this.builder = builder;
        this.challengeBet = challengeBet;
        this.holder = holder;
        this.user = user;
        this.config = config;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // A Robust patch in changeQuickRedirect may replace run() entirely; when it reports
        // supported, appendChallenge is never reached.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9355, new Class[0], void.class).isSupported) {
            return;
        }
        // The argument order must match the bitmap overload of appendChallenge. The builder passed
        // is the exact instance given to the constructor, not a copy.
        adapter.appendChallenge(builder, challengeBet, holder, user, config, bitmap);
    }
}

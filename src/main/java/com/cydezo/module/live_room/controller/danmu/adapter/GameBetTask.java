/*
 * Runnable that postpones applyBet on GameDanmuAdapter$1 with a span builder, ChallengeBet, view
 * holder, user and gamble task config, all fixed at construction. It uses the six-argument
 * overload with no Bitmap, unlike GameBetBitmapTask.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.support.v7.widget.RecyclerView;

import com.dalnolia.live.tv.model.GambleTaskConfigListDtaModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.spannable.Spannable;

import la.ixlevel.live.proto.gateway.ChallengeBet;
import la.ixlevel.live.proto.gateway.User;

public final class GameBetTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final GameDanmuAdapter$1 adapter;
    /**
     * The same builder instance is handed to applyBet, so anything appended to it before run is
     * visible there.
     */
    private final Spannable.Builder builder;
    private final ChallengeBet challenge;
    private final RecyclerView.ViewHolder holder;
    private final User user;
    private final GambleTaskConfigListDtaModel config;

    GameBetTask(GameDanmuAdapter$1 adapter, Spannable.Builder builder, ChallengeBet challenge, RecyclerView.ViewHolder holder, User user,
                GambleTaskConfigListDtaModel config) {
        this.adapter = adapter;
        this.builder = builder;
        this.challenge = challenge;
        this.holder = holder;
        this.user = user;
        this.config = config;
    }

    @Override
    public void run() {
        // The argument array is empty because run takes no parameters.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9468, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        adapter.applyBet(builder, challenge, holder, user, config);
    }
}

/*
 * Runnable that defers one call to the seven-argument applyBet of GameDanmuAdapter$1, carrying the
 * span builder, ChallengeBet, view holder, user, gamble task config and a Bitmap until run. It
 * differs from GameBetTask only by the Bitmap argument, which selects the other applyBet overload.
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

public final class GameBetBitmapTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final GameDanmuAdapter$1 adapter;
    private final Spannable.Builder builder;
    private final ChallengeBet challenge;
    /**
     * The holder is captured when the task is built; if the RecyclerView rebinds it to another
     * item before run, applyBet still receives this same holder object.
     */
    private final RecyclerView.ViewHolder holder;
    private final User user;
    private final GambleTaskConfigListDtaModel config;
    private final Bitmap bitmap;

    GameBetBitmapTask(GameDanmuAdapter$1 adapter, Spannable.Builder builder, ChallengeBet challenge, RecyclerView.ViewHolder holder, User user,
                      GambleTaskConfigListDtaModel config, Bitmap bitmap) {
        this.adapter = adapter;
        this.builder = builder;
        this.challenge = challenge;
        this.holder = holder;
        this.user = user;
        this.config = config;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9467, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        adapter.applyBet(builder, challenge, holder, user, config, bitmap);
    }
}

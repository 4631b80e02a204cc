/*
 * Runnable that holds every argument GiftActions.renderGift needs and makes that one call when
 * run, so a gift row's rendering can be handed to whatever executes it later. Nothing is computed
 * here: the chat model, the spannable builder, the gift notification, the sender, the row holder,
 * the gift config and the bitmap are taken as given at construction.
 */
package com.cydezo.module.stream.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;

import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.spannable.Spannable;

import la.ixlevel.live.models.GiftConfig;
import la.ixlevel.live.proto.gateway.GiftNotify;
import la.ixlevel.live.proto.gateway.User;

public final class GiftRenderTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    private final NewDanmuSocketModel danmuModel;
    private final Spannable.Builder spannableBuilder;
    private final GiftNotify giftNotify;
    private final User user;
    private final RecyclerView.ViewHolder holder;
    private final GiftConfig giftConfig;
    private final Bitmap giftImage;
    private final StreamDanmuAdapter.GiftActions handler;

    /**
     * All eight references are stored as passed and reused unchanged on each run; the holder is
     * whichever row was given here.
     */
    GiftRenderTask(StreamDanmuAdapter.GiftActions handler, NewDanmuSocketModel danmuModel, Spannable.Builder spannableBuilder, GiftNotify giftNotify, User user, RecyclerView.ViewHolder holder, GiftConfig giftConfig, Bitmap giftImage) {
        this.handler = handler;
        this.danmuModel = danmuModel;
        this.spannableBuilder = spannableBuilder;
        this.giftNotify = giftNotify;
        this.user = user;
        this.holder = holder;
        this.giftConfig = giftConfig;
        this.giftImage = giftImage;
    }

    @Override
    public void run() {
        // When a loaded Robust patch takes over this method, the patched body has already run and
        // renderGift is skipped.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14221, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        handler.renderGift(danmuModel, spannableBuilder, giftNotify, user, holder, giftConfig, giftImage);
    }
}

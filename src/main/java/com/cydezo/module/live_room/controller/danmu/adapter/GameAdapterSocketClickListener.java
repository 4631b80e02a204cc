/*
 * Turns a click on a link span into GameDanmuAdapter.onSpanLinkClick, handing over the
 * NewDanmuSocketModel captured at construction and the clicked view.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GameAdapterSocketClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final GameDanmuAdapter gameAdapter;
    private final NewDanmuSocketModel socketModel;

    GameAdapterSocketClickListener(GameDanmuAdapter gameAdapter, NewDanmuSocketModel socketModel) {
        this.gameAdapter = gameAdapter;
        this.socketModel = socketModel;
    }

    @Override
    public void onClick(View v) {
        // A Robust patch registered in changeQuickRedirect may handle this click; when it reports
        // supported, onSpanLinkClick is not called.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9412, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        gameAdapter.onSpanLinkClick(socketModel, v);
    }
}

/*
 * Passes a click to the adapter's onSystemNoticeLinkClick with the NewDanmuSocketModel captured at
 * construction, so the handler receives the socket message that was tapped.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DanmuSocketClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final NewDanmuSocketModel socketModel;
    private final GorgeousDanmuAdapter adapter;

    DanmuSocketClickListener(GorgeousDanmuAdapter adapter, NewDanmuSocketModel socketModel) {
        this.adapter = adapter;
        this.socketModel = socketModel;
    }

    @Override
    public void onClick(final View view) {
// A supported Robust proxy result means the patched body ran, so the adapter call is skipped for
// this click.
if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9533, new Class[]{View.class}, Void.TYPE).isSupported) {
    return;
}

        adapter.onSystemNoticeLinkClick(socketModel, view);
    }
}

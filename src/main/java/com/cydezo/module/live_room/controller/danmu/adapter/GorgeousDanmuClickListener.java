/*
 * Click listener that gives a captured NewDanmuSocketModel and the clicked view to
 * GorgeousDanmuAdapter.onNoticeLinkClick.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GorgeousDanmuClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final GorgeousDanmuAdapter adapter;
    /**
     * The field holds a reference to the model object, so any later change to that object is
     * visible when the click arrives.
     */
    private final NewDanmuSocketModel socketModel;

    GorgeousDanmuClickListener(GorgeousDanmuAdapter adapter, NewDanmuSocketModel socketModel) {
        this.adapter = adapter;
        this.socketModel = socketModel;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9522, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        adapter.onNoticeLinkClick(socketModel, v);
    }
}

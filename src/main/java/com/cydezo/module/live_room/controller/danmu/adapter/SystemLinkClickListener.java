/*
 * Click handler for a system-link danmu row. Instead of pulling user fields out, it passes the
 * whole NewDanmuSocketModel and the tapped view to DanmuAdapter.onDanmuClick.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SystemLinkClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DanmuAdapter adapter;
    private final NewDanmuSocketModel model;

    SystemLinkClickListener(DanmuAdapter adapter, NewDanmuSocketModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9317, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Argument order here is model first, then view. That is the reverse of the view-first
        // order the postNobleSpanClick listeners use.
        adapter.onDanmuClick(model, v);
    }
}

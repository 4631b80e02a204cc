/*
 * Sends a click to StreamDanmuAdapter.onDanmuSocketClick, carrying the NewDanmuSocketModel held
 * since construction plus the clicked view, unless a patch handles the click first.
 */
package com.cydezo.module.stream.adapter;

import android.view.View;

import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class DanmuSocketClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final StreamDanmuAdapter adapter;
    private final NewDanmuSocketModel model;

    DanmuSocketClickListener(StreamDanmuAdapter adapter, NewDanmuSocketModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14184, new Class[]{View.class}, void.class);
        // A supported patch result ends onClick here, so the adapter method never runs for that
        // click.
        if (proxyResult.isSupported) {
            return;
        }

        adapter.onDanmuSocketClick(model, v);
    }
}

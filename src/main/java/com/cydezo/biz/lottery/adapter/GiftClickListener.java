/*
 * Carries one GiftAdapter row's position and GiftConfig, captured when the row was bound. On click
 * it passes both, with the clicked view, to GiftAdapter.onGiftClick, which moves the highlight and
 * notifies the adapter's listener.
 */
package com.cydezo.biz.lottery.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.models.GiftConfig;

public final class GiftClickListener implements View.OnClickListener {

    private final GiftAdapter adapter;
    private final int position;
    private final GiftConfig config;

    GiftClickListener(final GiftAdapter adapter, final int position, final GiftConfig config) {
        this.adapter = adapter;
        this.position = position;
        this.config = config;
    }

    public static ChangeQuickRedirect quickRedirect;

    @Override
    public void onClick(final View view) {
        // A supported Robust proxy result skips the selection.
        if (PatchProxy.proxy(new Object[]{view}, this, quickRedirect, false, 3340, new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        adapter.onGiftClick(position, config, view);
    }
}

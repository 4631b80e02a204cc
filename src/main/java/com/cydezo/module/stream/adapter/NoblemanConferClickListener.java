/*
 * Sends a click to StreamDanmuAdapter.onNobleConferClick with the NoblemanConferNotifyNew message
 * captured at construction and the clicked view. A patch on changeQuickRedirect that supports
 * onClick replaces this call.
 */
package com.cydezo.module.stream.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import la.ixlevel.live.proto.gateway.NoblemanConferNotifyNew;

public final class NoblemanConferClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final StreamDanmuAdapter adapter;
    private final NoblemanConferNotifyNew notify;

    NoblemanConferClickListener(StreamDanmuAdapter adapter, NoblemanConferNotifyNew notify) {
        this.adapter = adapter;
        this.notify = notify;
    }

    @Override
    public void onClick(View v) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14188, new Class[]{View.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }

        // The adapter gets the original gateway message, not a copy built here, so it sees every
        // field the notify carried.
        adapter.onNobleConferClick(notify, v);
    }
}

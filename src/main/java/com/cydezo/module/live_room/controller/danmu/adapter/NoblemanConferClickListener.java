/*
 * Passes a click to the adapter's onNobleOpenClick, supplying the NoblemanConferNotifyNew captured
 * at construction and the clicked view.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.NoblemanConferNotifyNew;

public final class NoblemanConferClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final NoblemanConferNotifyNew notify;
    private final GorgeousDanmuAdapter adapter;

    NoblemanConferClickListener(GorgeousDanmuAdapter adapter, NoblemanConferNotifyNew notify) {
        this.adapter = adapter;
        this.notify = notify;
    }

    @Override
    public void onClick(final View view) {
// If the Robust proxy reports the call supported, the patched body has already run and the adapter
// is not called.
if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9527, new Class[]{View.class}, Void.TYPE).isSupported) {
    return;
}

        adapter.onNobleOpenClick(notify, view);
    }
}

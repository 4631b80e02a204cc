/*
 * Sends a click to DanmuAdapter.postNobleSpanClick with the clicked view and the uid, nickname and
 * nobleInfo of the user inside the captured Ext.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.Ext;

public final class AdapterExtAltClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DanmuAdapter adapter;
    private final Ext ext;

    AdapterExtAltClickListener(DanmuAdapter adapter, Ext ext) {
        this.adapter = adapter;
        this.ext = ext;
    }

    @Override
    public void onClick(View view) {
        // A supported Robust patch in changeQuickRedirect replaces this handler; otherwise the
        // adapter call runs.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9348, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // ext.user is dereferenced on each click, so it must be non-null then. Changes made to
        // that user object after construction are seen.
        adapter.postNobleSpanClick(view, ext.user.uid, ext.user.nickname, ext.user.nobleInfo);
    }
}

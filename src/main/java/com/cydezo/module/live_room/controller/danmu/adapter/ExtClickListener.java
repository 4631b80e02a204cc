/*
 * Forwards a click to the adapter's onExtNameClick, passing the Ext object stored at construction
 * and the clicked view.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.Ext;

public final class ExtClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final Ext ext;
    private final GorgeousDanmuAdapter adapter;

    ExtClickListener(GorgeousDanmuAdapter adapter, Ext ext) {
        this.adapter = adapter;
        this.ext = ext;
    }

    @Override
    public void onClick(final View view) {
// If the Robust proxy handled the call, the method returns without touching the adapter.
if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9544, new Class[]{View.class}, Void.TYPE).isSupported) {
    return;
}

        adapter.onExtNameClick(ext, view);
    }
}

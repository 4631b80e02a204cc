/*
 * Forwards a click to GorgeousDanmuAdapter.onExtSelfNameClick, passing the Ext captured at
 * construction and the clicked view.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.Ext;

public final class GorgeousExtAClickListener implements View.OnClickListener{
    /**
     * Null unless a Robust patch sets it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final GorgeousDanmuAdapter adapter;
    private final Ext ext;

    GorgeousExtAClickListener(GorgeousDanmuAdapter adapter, Ext ext) {
        this.adapter = adapter;
        this.ext = ext;
    }

    @Override
    public void onClick(View v) {
        // A patch that handles the click prevents the adapter call.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9562, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // The Ext is the one bound when this listener was created, not one looked up at click
        // time.
        adapter.onExtSelfNameClick(ext, v);
    }
}

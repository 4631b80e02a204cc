/*
 * Forwards a click to GorgeousDanmuAdapter.onExtLevelClick with the Ext bound at construction and
 * the clicked view.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.Ext;

public final class GorgeousExtClickListener implements View.OnClickListener {
    /**
     * Null unless a Robust patch sets it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final GorgeousDanmuAdapter adapter;
    private final Ext ext;

    GorgeousExtClickListener(GorgeousDanmuAdapter adapter, Ext ext) {
        this.adapter = adapter;
        this.ext = ext;
    }

    @Override
    public void onClick(View v) {
        // A patch that handles the click prevents the adapter call.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9555, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // The Ext comes from construction, not from the clicked view.
        adapter.onExtLevelClick(ext, v);
    }
}

/*
 * Routes a click on a manager-notify item to GorgeousDanmuAdapter.onManagerUserClick, passing the
 * ManagerNotify captured at construction and the clicked view.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.ManagerNotify;

public final class GorgeousManagerClickListener implements View.OnClickListener {
    /**
     * Stays null unless a Robust patch assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final GorgeousDanmuAdapter adapter;
    private final ManagerNotify manager;

    GorgeousManagerClickListener(GorgeousDanmuAdapter adapter, ManagerNotify manager) {
        this.adapter = adapter;
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        // When a patch reports it handled the click, onManagerUserClick is not called.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9564, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // The notify is held by reference and read by the adapter at click time.
        adapter.onManagerUserClick(manager, v);
    }
}

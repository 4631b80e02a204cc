/*
 * Turns a click on a manager notice into DanmuAdapter.postNobleDanmuEvent, passing the uid,
 * nickname and nobleInfo of the ManagerNotify's user.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.ManagerNotify;

public final class AdapterManagerClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DanmuAdapter adapter;
    private final ManagerNotify managerNotify;

    AdapterManagerClickListener(DanmuAdapter adapter, ManagerNotify managerNotify) {
        this.adapter = adapter;
        this.managerNotify = managerNotify;
    }

    @Override
    public void onClick(View view) {
        // A supported Robust patch in changeQuickRedirect handles the click instead, and nothing
        // below runs.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9351, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // The view is not passed on. managerNotify.user is read when the click happens and must be
        // non-null, or the field access throws.
        adapter.postNobleDanmuEvent(managerNotify.user.uid, managerNotify.user.nickname, managerNotify.user.nobleInfo);
    }
}

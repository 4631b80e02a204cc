/*
 * Delegates a click to the adapter's onLevelUpUserClick, supplying the UserLevelUpNotify held
 * since construction and the view that was tapped.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.UserLevelUpNotify;

public final class UserLevelUpClickListener implements View.OnClickListener {
    /**
     * Static and unassigned here, so one externally set redirect is shared by every instance and
     * read on each click.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final UserLevelUpNotify notify;
    private final GorgeousDanmuAdapter adapter;

    UserLevelUpClickListener(GorgeousDanmuAdapter adapter, UserLevelUpNotify notify) {
        this.adapter = adapter;
        this.notify = notify;
    }

    @Override
    public void onClick(final View view) {
if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9541, new Class[]{View.class}, Void.TYPE).isSupported) {
    return;
}

        adapter.onLevelUpUserClick(notify, view);
    }
}

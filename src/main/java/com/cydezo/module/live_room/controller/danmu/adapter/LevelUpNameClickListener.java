/*
 * Sends clicks to the adapter's onLevelUpNameClick, carrying the User held since construction and
 * the view that was tapped.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.User;

public final class LevelUpNameClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final User user;
    private final GorgeousDanmuAdapter adapter;

    /**
     * The constructor is package-private, so only this package can create the listener. The
     * adapter and user are assigned once and never change.
     */
    LevelUpNameClickListener(GorgeousDanmuAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(final View view) {
if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9540, new Class[]{View.class}, Void.TYPE).isSupported) {
    return;
}

        adapter.onLevelUpNameClick(user, view);
    }
}

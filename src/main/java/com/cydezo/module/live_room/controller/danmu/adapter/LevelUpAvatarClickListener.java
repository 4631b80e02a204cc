/*
 * Routes a click to the adapter's onLevelUpColoredNameClick, passing the User captured at
 * construction and the clicked view.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.User;

public final class LevelUpAvatarClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final User user;
    private final GorgeousDanmuAdapter adapter;

    LevelUpAvatarClickListener(GorgeousDanmuAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(final View view) {
// Returning on a supported proxy result lets a patched body take the place of the adapter call for
// this click.
if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9538, new Class[]{View.class}, Void.TYPE).isSupported) {
    return;
}

        adapter.onLevelUpColoredNameClick(user, view);
    }
}

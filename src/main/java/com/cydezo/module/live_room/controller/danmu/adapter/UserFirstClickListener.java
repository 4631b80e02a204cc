/*
 * Sends a click to the adapter's onLikeNameClick with the User stored at construction and the
 * clicked view.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.User;

public final class UserFirstClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final User user;
    private final GorgeousDanmuAdapter adapter;

    UserFirstClickListener(GorgeousDanmuAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(final View view) {
// Returning early on a supported proxy result leaves the click to the patched body.
if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9534, new Class[]{View.class}, Void.TYPE).isSupported) {
    return;
}

        adapter.onLikeNameClick(user, view);
    }
}

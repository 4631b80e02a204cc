/*
 * Delegates each click to the adapter's onLevelUpSelfNameClick, passing the stored User and the
 * clicked view.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.User;

public final class LevelUpTextClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final User user;
    private final GorgeousDanmuAdapter adapter;

    LevelUpTextClickListener(GorgeousDanmuAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(final View view) {
// The adapter is reached only when the Robust proxy does not report the call as supported;
// otherwise the patched body has already handled the click.
if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9539, new Class[]{View.class}, Void.TYPE).isSupported) {
    return;
}

        adapter.onLevelUpSelfNameClick(user, view);
    }
}

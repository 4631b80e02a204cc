/*
 * Passes the captured User and the clicked view to the static
 * GorgeousDanmuAdapter.broadcastUserClick; unlike the other Gorgeous listeners here, it holds no
 * adapter instance.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.User;

public final class GorgeousUserClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The only per-instance state; the same User goes out on every click.
     */
    private final User user;

    GorgeousUserClickListener(User user) {
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9525, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        GorgeousDanmuAdapter.broadcastUserClick(user, v);
    }
}

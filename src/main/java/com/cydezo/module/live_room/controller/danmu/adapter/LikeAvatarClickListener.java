/*
 * Forwards a click to the adapter's onLikeColoredNameClick, passing the User bound when the
 * listener was created.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.User;

public final class LikeAvatarClickListener implements View.OnClickListener {
    /**
     * Static with no assignment here; its value, if any, comes from outside and is shared by every
     * instance of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final User user;
    private final GorgeousDanmuAdapter adapter;

    LikeAvatarClickListener(GorgeousDanmuAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(final View view) {
if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9535, new Class[]{View.class}, Void.TYPE).isSupported) {
    return;
}

        adapter.onLikeColoredNameClick(user, view);
    }
}

/*
 * Hands a click to the adapter's onLikeSelfNameClick with the User captured at construction and
 * the clicked view.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.User;

public final class LikeTextClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final User user;
    private final GorgeousDanmuAdapter adapter;

    LikeTextClickListener(GorgeousDanmuAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(final View view) {
// A supported proxy result means patched code handled the click, so the adapter call is skipped.
if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9536, new Class[]{View.class}, Void.TYPE).isSupported) {
    return;
}

        adapter.onLikeSelfNameClick(user, view);
    }
}

/*
 * Routes a click on a followed-notify item to GorgeousDanmuAdapter.onFollowUserClick, passing the
 * FollowedNotify captured at construction and the clicked view.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.FollowedNotify;

public final class GorgeousFollowedClickListener implements View.OnClickListener {
    /**
     * Stays null unless a Robust patch assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final GorgeousDanmuAdapter adapter;
    private final FollowedNotify followed;

    GorgeousFollowedClickListener(GorgeousDanmuAdapter adapter, FollowedNotify followed) {
        this.adapter = adapter;
        this.followed = followed;
    }

    @Override
    public void onClick(View v) {
        // When a patch reports it handled the click, onFollowUserClick is not called.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9563, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // The notify is held by reference, so the adapter sees its state as of click time.
        adapter.onFollowUserClick(followed, v);
    }
}

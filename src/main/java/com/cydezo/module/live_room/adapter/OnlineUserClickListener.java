/*
 * Passes each click straight to the onItemClick method of the OnlineUsersAdapter.UserViewHolder it
 * was built with, unless a Robust patch in changeRedirect handles the click first.
 */
package com.cydezo.module.live_room.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OnlineUserClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeRedirect;

    private final OnlineUsersAdapter.UserViewHolder handler;

    OnlineUserClickListener(OnlineUsersAdapter.UserViewHolder handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeRedirect, false, 8682, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        handler.onItemClick(v);
    }
}

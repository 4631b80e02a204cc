/*
 * Tag click handler. On each tap it forwards the tapped view and the user's uid, nickname and
 * nobleInfo to DanmuAdapter.postNobleSpanClick.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.User;

public final class UserTagClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DanmuAdapter adapter;
    private final User user;

    UserTagClickListener(DanmuAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9322, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // All User-based listeners in this package pass the same four arguments. Only their patch
        // check differs.
        adapter.postNobleSpanClick(view, this.user.uid, this.user.nickname, this.user.nobleInfo);
    }
}

/*
 * Nickname click handler. It forwards the tapped view with the user's uid, nickname and nobleInfo
 * to DanmuAdapter.postNobleSpanClick.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.User;

public final class UserNameClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DanmuAdapter adapter;
    private final User user;

    UserNameClickListener(DanmuAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9319, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The user reference is fixed when the listener is built. A row that is rebound to a
        // different user needs a new listener instance.
        adapter.postNobleSpanClick(view, this.user.uid, this.user.nickname, this.user.nobleInfo);
    }
}

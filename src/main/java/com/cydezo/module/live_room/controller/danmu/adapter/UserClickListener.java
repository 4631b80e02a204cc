/*
 * Forwards a click on a user name to the static DanmuAdapter.onUserNameClick, passing the User
 * captured at construction and the clicked view.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.User;

public final class UserClickListener implements View.OnClickListener {

    /**
     * Null unless a Robust patch assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final User user;

    UserClickListener(User user) {
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // When a patch handles the click, onUserNameClick is not called.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9309, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        DanmuAdapter.onUserNameClick(user, v);
    }
}

/*
 * Sends a click on a user name to the static GameDanmuAdapter.onUserNameClick, with the captured
 * User and the view. No adapter instance is needed.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.User;

public final class GameUserClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final User user;

    GameUserClickListener(User user) {
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // A supported patch in changeQuickRedirect handles the click instead of the static call.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9415, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        GameDanmuAdapter.onUserNameClick(user, v);
    }
}

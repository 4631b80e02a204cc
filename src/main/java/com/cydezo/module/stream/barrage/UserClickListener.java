/*
 * Sends a tap and the bound User to the static LiveTopPresenter2.onUserClick. Unlike the other
 * listeners here, it needs no presenter instance.
 */
package com.cydezo.module.stream.barrage;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.models.User;

public final class UserClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The only state it holds; every click reports this same user.
     */
    private final User user;

    UserClickListener(User user) {
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 14455, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        LiveTopPresenter2.onUserClick(user, v);
    }
}

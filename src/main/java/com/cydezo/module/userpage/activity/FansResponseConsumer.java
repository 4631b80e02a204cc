/*
 * RxJava success callback that forwards each response, with the User captured at construction, to
 * the fans view holder's onUnfollowResponse. Each instance is tied to one holder and one user.
 */
package com.cydezo.module.userpage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.models.User;

import tv.fennevel.api.impl.model.GeneralResponse;

public final class FansResponseConsumer implements io.reactivex.functions.Consumer {
    // Robust hot-patch redirect consulted by PatchProxy before the method body runs
    public static ChangeQuickRedirect changeQuickRedirect;

    private final MyFansActivity.FanViewHolder handler;
    /**
     * Fixed at construction and passed back unchanged with every response this consumer receives.
     */
    private final User user;

     FansResponseConsumer(MyFansActivity.FanViewHolder handler, User user) {
        this.handler = handler;
        this.user = user;
    }

    @Override
    public void accept(Object resp) throws Exception {
        if (PatchProxy.proxy(new Object[]{resp}, this, changeQuickRedirect, false, 15545, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        // The response must be a GeneralResponse; any other type fails the cast with
        // ClassCastException.
        handler.onUnfollowResponse(user, (GeneralResponse) resp);
    }
}

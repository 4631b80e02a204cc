/*
 * RxJava success callback that passes the User fixed at construction and the GeneralResponse to
 * OtherFollowActivity's view holder onFollowResult. OtherFollowStateResponseConsumer sends the
 * same pair to onUnfollowResult instead.
 */
package com.cydezo.module.userpage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.models.User;

import tv.fennevel.api.impl.model.GeneralResponse;

public final class OtherFollowResponseConsumer implements io.reactivex.functions.Consumer {
    // Robust hot-patch redirect consulted by PatchProxy before the method body runs
    public static ChangeQuickRedirect changeQuickRedirect;

    private final OtherFollowActivity.FollowViewHolder handler;
    /**
     * Captured once and returned with each response, so the holder knows which user the result
     * concerns.
     */
    private final User user;

     OtherFollowResponseConsumer(OtherFollowActivity.FollowViewHolder handler, User user) {
        this.handler = handler;
        this.user = user;
    }

    @Override
    public void accept(Object resp) throws Exception {
        if (PatchProxy.proxy(new Object[]{resp}, this, changeQuickRedirect, false, 15615, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        // The response must be a GeneralResponse, or the cast throws ClassCastException.
        handler.onFollowResult(user, (GeneralResponse) resp);
    }
}

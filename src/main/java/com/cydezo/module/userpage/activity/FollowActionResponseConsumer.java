/*
 * RxJava success callback that casts the response to GeneralResponse and gives it to the follow
 * list adapter's onUnfollowAllSuccess. It keeps no state but the adapter passed in.
 */
package com.cydezo.module.userpage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import tv.fennevel.api.impl.model.GeneralResponse;

public final class FollowActionResponseConsumer implements io.reactivex.functions.Consumer {
    // Robust hot-patch redirect consulted by PatchProxy before the method body runs
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receiver of every response; it is fixed for the life of this consumer.
     */
    private final MyFollowActivity.FollowListAdapter handler;

     FollowActionResponseConsumer(MyFollowActivity.FollowListAdapter handler) {
        this.handler = handler;
    }

    @Override
    public void accept(Object resp) throws Exception {
        if (PatchProxy.proxy(new Object[]{resp}, this, changeQuickRedirect, false, 15580, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        // A non-GeneralResponse emission fails the cast, and the resulting exception can escape
        // through accept's throws clause.
        handler.onUnfollowAllSuccess((GeneralResponse) resp);
    }
}

/*
 * RxJava success callback that gives the follow list adapter's onUnfollowSuccess the following
 * flag, view holder and user id fixed at construction, followed by the GeneralResponse. The
 * adapter thus gets the request's context and its result in a single call.
 */
package com.cydezo.module.userpage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import tv.fennevel.api.impl.model.GeneralResponse;

public final class FollowUnfollowResponseConsumer implements io.reactivex.functions.Consumer {
    // Robust hot-patch redirect consulted by PatchProxy before the method body runs
    public static ChangeQuickRedirect changeQuickRedirect;

    private final MyFollowActivity.FollowListAdapter actionHandler;
    /**
     * Follow state captured at construction and passed on unchanged, whatever it is at the time
     * the response arrives.
     */
    private final boolean following;
    private final MyFollowActivity.FollowViewHolder stateHandler;
    /**
     * Identifier of the user the request concerned; forwarded as is, null included.
     */
    private final String userId;

     FollowUnfollowResponseConsumer(MyFollowActivity.FollowListAdapter actionHandler, boolean following, MyFollowActivity.FollowViewHolder stateHandler, String userId) {
        this.actionHandler = actionHandler;
        this.following = following;
        this.stateHandler = stateHandler;
        this.userId = userId;
    }

    @Override
    public void accept(Object resp) throws Exception {
        if (PatchProxy.proxy(new Object[]{resp}, this, changeQuickRedirect, false, 15582, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        // Arguments go in the order following, holder, user id, response, which must match
        // onUnfollowSuccess's parameters.
        actionHandler.onUnfollowSuccess(following, stateHandler, userId, (GeneralResponse) resp);
    }
}

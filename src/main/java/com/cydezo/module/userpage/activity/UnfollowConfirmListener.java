/*
 * Carries out an unfollow once the user confirms in an UnfollowDialog. onConfirm passes the
 * following flag, list position and view holder, all captured at construction, to the follow list
 * adapter's confirmUnfollow. Nothing runs until onConfirm is called.
 */
package com.cydezo.module.userpage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.userpage.dialog.UnfollowDialog;

public final class UnfollowConfirmListener implements UnfollowDialog.ConfirmListener {
    // Robust hot-patch redirect consulted by PatchProxy before the method body runs
    public static ChangeQuickRedirect changeQuickRedirect;

    private final MyFollowActivity.FollowListAdapter actionHandler;
    private final boolean following;
    /**
     * Adapter position recorded at construction and passed on as is; it is not read again when
     * onConfirm runs.
     */
    private final int position;
    private final MyFollowActivity.FollowViewHolder stateHandler;

     UnfollowConfirmListener(MyFollowActivity.FollowListAdapter actionHandler, boolean following, int position, MyFollowActivity.FollowViewHolder stateHandler) {
        this.actionHandler = actionHandler;
        this.following = following;
        this.position = position;
        this.stateHandler = stateHandler;
    }

    @Override
    public void onConfirm() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15584, new Class[0], void.class).isSupported) {
            return;
        }
        // Arguments go in the order following, position, holder, which must match
        // confirmUnfollow's parameters.
        actionHandler.confirmUnfollow(following, position, stateHandler);
    }
}

/*
 * Sends an RxJava error to the static MyFollowActivity.FollowListAdapter.onUnfollowError. Because
 * the target is static, no adapter reference is needed and one shared instance serves all callers.
 */
package com.cydezo.module.userpage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FollowStaticErrorConsumer implements io.reactivex.functions.Consumer {
    // Robust hot-patch redirect consulted by PatchProxy before the method body runs
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Single shared instance; it carries no state.
     */
    static final io.reactivex.functions.Consumer instance = new FollowStaticErrorConsumer();

    private FollowStaticErrorConsumer() {
    }

    @Override
    public void accept(Object error) throws Exception {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 15583, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        // The error must be a Throwable; the cast throws for anything else.
        MyFollowActivity.FollowListAdapter.onUnfollowError((Throwable) error);
    }
}

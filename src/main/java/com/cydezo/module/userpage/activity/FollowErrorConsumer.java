/*
 * RxJava error callback that reports a failure to MyFollowActivity.onPageError. It holds the
 * activity reference for as long as the consumer lives.
 */
package com.cydezo.module.userpage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FollowErrorConsumer implements io.reactivex.functions.Consumer {
    // Robust hot-patch redirect consulted by PatchProxy before the method body runs
    public static ChangeQuickRedirect changeQuickRedirect;

    private final MyFollowActivity activity;

     FollowErrorConsumer(MyFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object error) throws Exception {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 15564, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        // The incoming object must be a Throwable; the cast rejects anything else.
        activity.onPageError((Throwable) error);
    }
}

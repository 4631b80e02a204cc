/*
 * RxJava error Consumer that sends each Throwable to UserPageActivity.onVodListError, along with
 * the refresh flag fixed when it was built.
 */
package com.cydezo.module.userpage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

public final class VodErrorConsumer implements Consumer {
    public static ChangeQuickRedirect patchRedirect;
    private final UserPageActivity activity;
    /**
     * Chosen once per instance, so a request built as a refresh reports its failure as a refresh
     * even if a later request is not one.
     */
    private final boolean isRefresh;

    VodErrorConsumer(UserPageActivity userPageActivity, boolean isRefresh) {
        this.activity = userPageActivity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void accept(Object obj) throws Exception {
        // Only the error goes into the patch arguments; a patch reads isRefresh through the
        // instance given as `this`.
        if (!PatchProxy.proxy(new Object[]{obj}, this, patchRedirect, false, 15728, new Class[]{Object.class}, Void.TYPE).isSupported) {
            // For example, an instance built with true that receives an IOException calls
            // onVodListError(true, thatException). A non-Throwable value fails the cast instead.
            this.activity.onVodListError(this.isRefresh, (Throwable) obj);
        }
    }
}

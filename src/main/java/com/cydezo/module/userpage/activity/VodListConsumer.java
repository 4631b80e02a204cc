/*
 * RxJava Consumer that sends each emitted AnchorVodList to UserPageActivity.onVodListLoaded, along
 * with the refresh flag fixed when it was built.
 */
package com.cydezo.module.userpage.activity;

import com.dalnolia.live.tv.model.AnchorVodList;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

public final class VodListConsumer implements Consumer {
    public static ChangeQuickRedirect patchRedirect;
    private final UserPageActivity activity;
    /**
     * Chosen once per instance, so every list from the same subscription is handled the same way,
     * as a refresh or as a further page.
     */
    private final boolean isRefresh;

    VodListConsumer(UserPageActivity userPageActivity, boolean isRefresh) {
        this.activity = userPageActivity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void accept(Object obj) throws Exception {
        // Only the list goes into the patch arguments; a patch reads isRefresh through the
        // instance given as `this`.
        if (!PatchProxy.proxy(new Object[]{obj}, this, patchRedirect, false, 15727, new Class[]{Object.class}, Void.TYPE).isSupported) {
            // For example, an instance built with false that receives a list calls
            // onVodListLoaded(false, list). A value that is not an AnchorVodList throws
            // ClassCastException here.
            this.activity.onVodListLoaded(this.isRefresh, (AnchorVodList) obj);
        }
    }
}

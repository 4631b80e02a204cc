/*
 * Passes each successful RxJava item to ContributionActivity.onLoadSuccess, together with an index
 * that is fixed when the consumer is built.
 */
package com.cydezo.module.awesome.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;
import tv.fennevel.api.impl.model.GeneralResponse;

public final class ContributionResponseConsumer implements Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ContributionActivity activity;
    /**
     * This index never changes, so every response this consumer receives is reported under the
     * same index.
     */
    private final int index;

    ContributionResponseConsumer(ContributionActivity contributionActivity, int i) {
        this.activity = contributionActivity;
        this.index = i;
    }

    @Override
    public void accept(Object obj) throws Exception {
        // Robust hot-fix hook; a loaded patch takes over this call.
        if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6167, new Class[]{Object.class}, Void.TYPE).isSupported) {
            // The cast expects a GeneralResponse. An item of any other type raises
            // ClassCastException here, before onLoadSuccess runs.
            this.activity.onLoadSuccess(this.index, (GeneralResponse) obj);
        }
    }
}

/*
 * Reports each RxJava error to ContributionActivity.onLoadError, paired with an index that is
 * fixed when the consumer is built.
 */
package com.cydezo.module.awesome.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

public final class ContributionErrorConsumer implements Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ContributionActivity activity;
    /**
     * This index never changes, so every error this consumer receives is reported under the same
     * index.
     */
    private final int index;

    ContributionErrorConsumer(ContributionActivity contributionActivity, int i) {
        this.activity = contributionActivity;
        this.index = i;
    }

    @Override
    public void accept(Object obj) throws Exception {
        // Robust hot-fix hook; a loaded patch takes over this call.
        if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6168, new Class[]{Object.class}, Void.TYPE).isSupported) {
            // The cast expects a Throwable. Any other object raises ClassCastException here,
            // before onLoadError runs.
            this.activity.onLoadError(this.index, (Throwable) obj);
        }
    }
}

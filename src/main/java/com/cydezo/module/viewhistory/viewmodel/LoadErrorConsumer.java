/*
 * Runs through doOnError when a loadPage request fails and passes the Throwable to onLoadError,
 * which clears the loading flag; the error still continues downstream to the subscriber.
 */
package com.cydezo.module.viewhistory.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

public final class LoadErrorConsumer implements Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MyHistoryViewModel viewModel;

    LoadErrorConsumer(MyHistoryViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object o) throws Exception {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 15954, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        // The cast holds since doOnError only supplies a Throwable.
        this.viewModel.onLoadError((Throwable) o);
    }
}

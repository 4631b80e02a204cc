/*
 * Hooked onto loadPage through doOnSubscribe, it runs when the page request is subscribed and
 * calls onLoadStart, which sets the loading flag so further loadPage calls return
 * Observable.never() until the request ends.
 */
package com.cydezo.module.viewhistory.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class SubscribeStartConsumer implements Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MyHistoryViewModel viewModel;

    SubscribeStartConsumer(MyHistoryViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object o) throws Exception {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 15952, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        this.viewModel.onLoadStart((Disposable) o);
    }
}

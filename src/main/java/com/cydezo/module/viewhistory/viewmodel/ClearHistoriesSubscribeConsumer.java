/*
 * Receives the Disposable that the clearHistories request produces when it is subscribed and
 * passes it to MyHistoryViewModel.add, so the subscription is handed to the view model.
 */
package com.cydezo.module.viewhistory.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class ClearHistoriesSubscribeConsumer implements Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MyHistoryViewModel viewModel;

    ClearHistoriesSubscribeConsumer(MyHistoryViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object o) {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 15957, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        // The cast holds because doOnSubscribe only calls accept with the upstream Disposable.
        this.viewModel.add((Disposable) o);
    }
}

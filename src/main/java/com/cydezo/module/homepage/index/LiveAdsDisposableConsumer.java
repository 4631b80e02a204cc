/*
 * Passes each subscription's Disposable to IndexViewModel.add, as the doOnSubscribe hook of
 * fetchLiveAds.
 */
package com.cydezo.module.homepage.index;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class LiveAdsDisposableConsumer implements Consumer<Object> {

    private final IndexViewModel viewModel;

    LiveAdsDisposableConsumer(IndexViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object disposable) {
        // The cast holds because doOnSubscribe supplies a Disposable.
        viewModel.add((Disposable) disposable);
    }
}

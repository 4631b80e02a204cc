/*
 * Passes each subscription's Disposable to IndexViewModel.add, as the doOnSubscribe hook of
 * fetchLiveAdsBanner.
 */
package com.cydezo.module.homepage.index;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class LiveAdsBannerDisposableConsumer implements Consumer<Object> {

    private final IndexViewModel viewModel;

    LiveAdsBannerDisposableConsumer(IndexViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object disposable) {
        // doOnSubscribe only supplies a Disposable, so the cast holds.
        viewModel.add((Disposable) disposable);
    }
}

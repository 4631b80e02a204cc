/*
 * Passes each subscription's Disposable to IndexViewModel.add, as the doOnSubscribe hook of
 * fetchHomeAds.
 */
package com.cydezo.module.homepage.index;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class HomeAdsDisposableConsumer implements Consumer<Object> {

    private final IndexViewModel viewModel;

    HomeAdsDisposableConsumer(IndexViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object disposable) {
        // The cast holds since doOnSubscribe hands over a Disposable.
        viewModel.add((Disposable) disposable);
    }
}

/*
 * Passes each subscription's Disposable to IndexViewModel.add, as the doOnSubscribe hook of the
 * fetchFeed chain.
 */
package com.cydezo.module.homepage.index;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class FeedDisposableConsumer implements Consumer<Object> {

    private final IndexViewModel viewModel;

    FeedDisposableConsumer(IndexViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object disposable) {
        // doOnSubscribe always supplies a Disposable, so the cast holds.
        viewModel.add((Disposable) disposable);
    }
}

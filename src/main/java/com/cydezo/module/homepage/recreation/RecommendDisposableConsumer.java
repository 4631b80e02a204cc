/*
 * Takes the Disposable given when the first recommend request is subscribed and registers it with
 * the view model through its inherited add method.
 */
package com.cydezo.module.homepage.recreation;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class RecommendDisposableConsumer implements Consumer<Object> {
    private final RecreationViewModel viewModel;

    RecommendDisposableConsumer(RecreationViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object disposable) {
        viewModel.add((Disposable)disposable);
    }
}

/*
 * Takes the Disposable given when the tab request is subscribed and registers it with the view
 * model through its inherited add method.
 */
package com.cydezo.module.homepage.recreation;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class TabsDisposableConsumer implements Consumer<Object> {
    private final RecreationViewModel viewModel;

    TabsDisposableConsumer(RecreationViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object disposable) {
        viewModel.add((Disposable)disposable);
    }
}

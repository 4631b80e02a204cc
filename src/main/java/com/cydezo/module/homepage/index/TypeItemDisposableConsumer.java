/*
 * Passes each subscription's Disposable to IndexViewModel.add, as the doOnSubscribe hook of
 * fetchTypeItems' followed-rooms request.
 */
package com.cydezo.module.homepage.index;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class TypeItemDisposableConsumer implements Consumer<Object> {

    private final IndexViewModel viewModel;

    TypeItemDisposableConsumer(IndexViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object disposable) {
        // doOnSubscribe always supplies a Disposable, so the cast holds.
        viewModel.add((Disposable) disposable);
    }
}

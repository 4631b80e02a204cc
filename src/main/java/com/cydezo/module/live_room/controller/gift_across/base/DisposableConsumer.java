/*
 * Used as a doOnSubscribe callback. It casts each incoming object to Disposable and hands it to
 * the view model's add, which registers the subscription with that view model.
 */
package com.cydezo.module.live_room.controller.gift_across.base;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class DisposableConsumer implements Consumer {
    private final GiftAcrossConfigViewModel viewModel;

    DisposableConsumer(GiftAcrossConfigViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object disposable) {
        viewModel.add((Disposable) disposable);
    }
}

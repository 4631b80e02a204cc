/*
 * Hands each value it receives to AnchorHeaderViewModel.add as a Disposable, so the view model
 * keeps the subscription for later disposal.
 */
package com.cydezo.module.live_room.controller.anchor;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 把收到的 Disposable 交给 AnchorHeaderViewModel 管理
 */
public final class DisposableCollectingConsumer implements Consumer {

    private final AnchorHeaderViewModel viewModel;

    DisposableCollectingConsumer(AnchorHeaderViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object o) {
        // Any value that is not a Disposable fails the cast with a ClassCastException.
        viewModel.add((Disposable) o);
    }

}

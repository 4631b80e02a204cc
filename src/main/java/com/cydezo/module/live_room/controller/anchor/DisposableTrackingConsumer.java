/*
 * Hands each received value to AnchorHeaderViewModel.add as a Disposable, putting the subscription
 * in the view model's care.
 */
package com.cydezo.module.live_room.controller.anchor;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 把收到的 Disposable 交给 AnchorHeaderViewModel 管理
 */
public final class DisposableTrackingConsumer implements Consumer {

    private final AnchorHeaderViewModel viewModel;

    DisposableTrackingConsumer(AnchorHeaderViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object o) {
        // A value of any other type throws ClassCastException here.
        viewModel.add((Disposable) o);
    }

}

/*
 * Same as SeedDisposableConsumer: each received value is cast to Disposable and handed to
 * SeedViewModel.add, which fails on other types.
 */
package com.cydezo.module.live_room.controller.seed;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class SeedDisposableConsumer2 implements Consumer {

    private final SeedViewModel viewModel;



    SeedDisposableConsumer2(SeedViewModel viewModel) {

        this.viewModel = viewModel;

    }



    @Override

    public void accept(Object o) {

        viewModel.add((Disposable)o);

    }

}

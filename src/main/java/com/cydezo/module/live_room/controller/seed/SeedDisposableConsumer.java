/*
 * RxJava consumer that casts each value it receives to Disposable and passes it to
 * SeedViewModel.add; a non-Disposable value throws ClassCastException.
 */
package com.cydezo.module.live_room.controller.seed;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class SeedDisposableConsumer implements Consumer {

    private final SeedViewModel viewModel;



    SeedDisposableConsumer(SeedViewModel viewModel) {

        this.viewModel = viewModel;

    }



    @Override

    public void accept(Object o) {

        viewModel.add((Disposable)o);

    }

}

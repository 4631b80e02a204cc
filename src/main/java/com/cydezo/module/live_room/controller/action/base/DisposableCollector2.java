/*
 * Casts every object it receives to Disposable and passes it to the view model's add; a
 * non-Disposable argument throws ClassCastException.
 */
package com.cydezo.module.live_room.controller.action.base;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class DisposableCollector2 implements Consumer<Object> {

    private final ActionViewModel viewModel;

    DisposableCollector2(ActionViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object o) {
        viewModel.add((Disposable) o);
    }
}

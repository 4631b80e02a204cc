/*
 * Stateless shared error callback for the total-count request; it casts the error to Throwable and
 * forwards it to VodTotalPresenter.onLoadError.
 */
package com.cydezo.module.awesome.presenter;

import io.reactivex.functions.Consumer;

public final class VodTotalErrorConsumer implements Consumer {

    static final Consumer INSTANCE = new VodTotalErrorConsumer();

    private VodTotalErrorConsumer() {
    }

    @Override
    public void accept(Object o) throws Exception {
        VodTotalPresenter.onLoadError((Throwable) o);
    }
}

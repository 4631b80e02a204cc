/*
 * Stateless shared error callback for VOD list loads; it casts the emitted error to Throwable and
 * forwards it to VodManagerPresenter.onLoadError.
 */
package com.cydezo.module.awesome.presenter;

import io.reactivex.functions.Consumer;

public final class VodManagerErrorConsumer implements Consumer {

    static final Consumer INSTANCE = new VodManagerErrorConsumer();

    private VodManagerErrorConsumer() {
    }

    @Override
    public void accept(Object o) throws Exception {
        VodManagerPresenter.onLoadError((Throwable) o);
    }
}

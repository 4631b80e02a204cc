/*
 * Stateless shared error callback for video operations; it casts the error to Throwable and passes
 * it to VodManagerPresenter.onOperateError.
 */
package com.cydezo.module.awesome.presenter;

import io.reactivex.functions.Consumer;

public final class VodOperationErrorConsumer implements Consumer {

    static final Consumer INSTANCE = new VodOperationErrorConsumer();

    private VodOperationErrorConsumer() {
    }

    @Override
    public void accept(Object o) throws Exception {
        VodManagerPresenter.onOperateError((Throwable) o);
    }
}

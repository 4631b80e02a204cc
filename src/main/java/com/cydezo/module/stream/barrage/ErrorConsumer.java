/*
 * Stateless singleton RxJava consumer that passes each throwable to
 * TakeBottomController.ignoreError, whose empty body drops it.
 */
package com.cydezo.module.stream.barrage;

public final class ErrorConsumer implements io.reactivex.functions.Consumer {
    static final io.reactivex.functions.Consumer INSTANCE = new ErrorConsumer();

    private ErrorConsumer() {
    }

    @Override
    public void accept(Object o) throws Exception {
        TakeBottomController.ignoreError((Throwable) o);
    }
}

/*
 * Stateless RxJava error handler, shared through INSTANCE, that passes every throwable to
 * LoginPresenter.onQueryError for display.
 */
package com.cydezo.module.login.presenter;

import io.reactivex.functions.Consumer;

public final class ErrorConsumer implements Consumer<Throwable> {

    static final Consumer<Throwable> INSTANCE = new ErrorConsumer();

    private ErrorConsumer() {
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        LoginPresenter.onQueryError(throwable);
    }
}

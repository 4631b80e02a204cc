/*
 * Stateless error callback, shared through one instance, that hands each Throwable to the API
 * library's ErrorHandler.showError.
 */
package com.cydezo.module.money.presenter;

import io.reactivex.functions.Consumer;

import tv.fennevel.api.impl.ErrorHandler;

final class ErrorReporter implements Consumer {
    static final Consumer INSTANCE = new ErrorReporter();

    private ErrorReporter() {
    }

    @Override
    public void accept(Object o) {
        ErrorHandler.showError((Throwable) o);
    }
}

/*
 * RxJava consumer, shared through INSTANCE, that prints the stack trace of an error it receives;
 * any non-Throwable value fails the cast.
 */
package com.cydezo.module.homepage.dialog;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import io.reactivex.functions.Consumer;

public final class ErrorLogConsumer implements Consumer<Object> {
    static final Consumer<Object> INSTANCE = new ErrorLogConsumer();

    private ErrorLogConsumer() {
    }

    @Override
    public void accept(Object o) {
        ThrowableExtension.printStackTrace((Throwable) o);
    }
}

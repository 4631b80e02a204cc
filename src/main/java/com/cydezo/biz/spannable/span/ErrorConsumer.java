/*
 * Error handler for the badge bitmap load: casts the error to Throwable and passes it to
 * BadgeSpan.ignoreError, which does nothing.
 */
package com.cydezo.biz.spannable.span;

import io.reactivex.functions.Consumer;

public final class ErrorConsumer implements Consumer<Object> {
    static final Consumer<Object> INSTANCE = new ErrorConsumer();

    private ErrorConsumer() {
    }

    @Override
    public void accept(Object o) throws Exception {
        BadgeSpan.ignoreError((Throwable) o);
    }
}

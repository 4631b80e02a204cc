/*
 * Error consumer that casts the received value to Throwable and forwards it to
 * MyMoneyActivity.onRichError, adding no handling of its own.
 */
package com.cydezo.module.money.activity;

import io.reactivex.functions.Consumer;

/** {@link MyMoneyActivity#onRichError(Throwable)} */
public final class MyMoneyTimeoutErrorConsumer implements Consumer {

    private final MyMoneyActivity activity;

    MyMoneyTimeoutErrorConsumer(MyMoneyActivity activity) {
        this.activity = activity;
    }

    @Override public void accept(Object value) throws Exception {
        activity.onRichError((Throwable) value);
    }
}

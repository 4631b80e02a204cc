/*
 * Error consumer that casts the received value to Throwable and forwards it to
 * MyMoneyActivity.onOrderError, with no handling of its own.
 */
package com.cydezo.module.money.activity;

import io.reactivex.functions.Consumer;

/** {@link MyMoneyActivity#onOrderError(Throwable)} */
public final class MyMoneyRequestErrorConsumer implements Consumer {

    private final MyMoneyActivity activity;

    MyMoneyRequestErrorConsumer(MyMoneyActivity activity) {
        this.activity = activity;
    }

    @Override public void accept(Object value) throws Exception {
        activity.onOrderError((Throwable) value);
    }
}

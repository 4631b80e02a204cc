/*
 * Error consumer that casts the received value to Throwable and forwards it to
 * MyMoneyActivity.onCustomOrderError, adding no handling of its own.
 */
package com.cydezo.module.money.activity;

import io.reactivex.functions.Consumer;

/** {@link MyMoneyActivity#onCustomOrderError(Throwable)} */
public final class MyMoneyThrowableConsumer implements Consumer {

    private final MyMoneyActivity activity;

    MyMoneyThrowableConsumer(MyMoneyActivity activity) {
        this.activity = activity;
    }

    @Override public void accept(Object value) throws Exception {
        activity.onCustomOrderError((Throwable) value);
    }
}

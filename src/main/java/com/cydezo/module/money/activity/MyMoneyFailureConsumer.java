/*
 * Error consumer that forwards the received Throwable to MyMoneyActivity.onPayError; the activity
 * reference is held for as long as the subscription lives.
 */
package com.cydezo.module.money.activity;

import io.reactivex.functions.Consumer;

/** {@link MyMoneyActivity#onPayError(Throwable)} */
public final class MyMoneyFailureConsumer implements Consumer {

    private final MyMoneyActivity activity;

    MyMoneyFailureConsumer(MyMoneyActivity activity) {
        this.activity = activity;
    }

    @Override public void accept(Object value) throws Exception {
        activity.onPayError((Throwable) value);
    }
}

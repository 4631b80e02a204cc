/*
 * Error consumer that casts the received value to Throwable and hands it to
 * MyMoneyActivity.onPaymentsError; a value that is not a Throwable fails the cast.
 */
package com.cydezo.module.money.activity;

import io.reactivex.functions.Consumer;

/** {@link MyMoneyActivity#onPaymentsError(Throwable)} */
public final class MyMoneyRecordErrorConsumer implements Consumer {

    private final MyMoneyActivity activity;

    MyMoneyRecordErrorConsumer(MyMoneyActivity activity) {
        this.activity = activity;
    }

    @Override public void accept(Object value) throws Exception {
        activity.onPaymentsError((Throwable) value);
    }
}

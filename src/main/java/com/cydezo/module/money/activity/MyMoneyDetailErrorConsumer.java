/*
 * Error consumer that casts the received value to Throwable and passes it to
 * MyMoneyActivity.onPayGiftError, keeping the activity reference for as long as it lives.
 */
package com.cydezo.module.money.activity;

import io.reactivex.functions.Consumer;

/** {@link MyMoneyActivity#onPayGiftError(Throwable)} */
public final class MyMoneyDetailErrorConsumer implements Consumer {

    private final MyMoneyActivity activity;

    MyMoneyDetailErrorConsumer(MyMoneyActivity activity) {
        this.activity = activity;
    }

    @Override public void accept(Object value) throws Exception {
        activity.onPayGiftError((Throwable) value);
    }
}

/*
 * Consumer that ignores the emitted value and calls loadUserData on MyMoneyActivity, so every item
 * of the stream it subscribes to triggers a reload.
 */
package com.cydezo.module.money.activity;

import io.reactivex.functions.Consumer;

/** {@link MyMoneyActivity#loadUserData()}, run by the reload timer */
public final class MyMoneyLongConsumer implements Consumer {

    private final MyMoneyActivity activity;

    MyMoneyLongConsumer(MyMoneyActivity activity) {
        this.activity = activity;
    }

    @Override public void accept(Object value) throws Exception {
        activity.loadUserData();
    }
}

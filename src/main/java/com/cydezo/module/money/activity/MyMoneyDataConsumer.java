/*
 * RxJava consumer that casts each emitted value to GeneralResponse and hands it to
 * MyMoneyActivity.onRichLoaded; a value of another type fails the cast.
 */
package com.cydezo.module.money.activity;

import io.reactivex.functions.Consumer;
import tv.fennevel.api.impl.model.GeneralResponse;

/** {@link MyMoneyActivity#onRichLoaded(GeneralResponse)} */
public final class MyMoneyDataConsumer implements Consumer {

    private final MyMoneyActivity activity;

    MyMoneyDataConsumer(MyMoneyActivity activity) {
        this.activity = activity;
    }

    @Override public void accept(Object value) throws Exception {
        activity.onRichLoaded((GeneralResponse) value);
    }
}

/*
 * RxJava consumer that casts each emitted value to GeneralResponse and delivers it to
 * MyMoneyActivity.onPayGiftLoaded; any exception that method throws propagates out of accept.
 */
package com.cydezo.module.money.activity;

import io.reactivex.functions.Consumer;
import tv.fennevel.api.impl.model.GeneralResponse;

/** {@link MyMoneyActivity#onPayGiftLoaded(GeneralResponse)} */
public final class MyMoneyListResponseConsumer implements Consumer {

    private final MyMoneyActivity activity;

    MyMoneyListResponseConsumer(MyMoneyActivity activity) {
        this.activity = activity;
    }

    @Override public void accept(Object value) throws Exception {
        activity.onPayGiftLoaded((GeneralResponse) value);
    }
}

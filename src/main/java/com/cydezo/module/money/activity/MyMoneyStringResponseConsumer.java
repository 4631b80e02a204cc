/*
 * RxJava consumer that stores a name string at construction and, for each emitted value, calls
 * MyMoneyActivity.onCustomOrderCreated with that name and the value cast to GeneralResponse.
 */
package com.cydezo.module.money.activity;

import io.reactivex.functions.Consumer;
import tv.fennevel.api.impl.model.GeneralResponse;

/** {@link MyMoneyActivity#onCustomOrderCreated(String, GeneralResponse)} */
public final class MyMoneyStringResponseConsumer implements Consumer {

    private final MyMoneyActivity activity;
    private final String name;

    MyMoneyStringResponseConsumer(MyMoneyActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override public void accept(Object value) throws Exception {
        activity.onCustomOrderCreated(name, (GeneralResponse) value);
    }
}

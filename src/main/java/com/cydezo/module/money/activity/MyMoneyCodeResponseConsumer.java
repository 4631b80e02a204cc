/*
 * RxJava consumer that pairs each emitted response with an int code fixed at construction and
 * passes both to MyMoneyActivity.onRewardLoaded, casting the value to GeneralResponse first.
 */
package com.cydezo.module.money.activity;

import io.reactivex.functions.Consumer;
import tv.fennevel.api.impl.model.GeneralResponse;

/** {@link MyMoneyActivity#onRewardLoaded(int, GeneralResponse)} */
public final class MyMoneyCodeResponseConsumer implements Consumer {

    private final MyMoneyActivity activity;
    private final int code;

    MyMoneyCodeResponseConsumer(MyMoneyActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override public void accept(Object value) throws Exception {
        activity.onRewardLoaded(code, (GeneralResponse) value);
    }
}

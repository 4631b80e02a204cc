/*
 * RxJava consumer for the banner request that casts each emitted value to GeneralResponse and
 * passes it to MyStarLightActivity.loadBanner, whose exceptions propagate out of accept.
 */
package com.cydezo.module.money.activity;

import io.reactivex.functions.Consumer;
import tv.fennevel.api.impl.model.GeneralResponse;

/** {@link MyStarLightActivity#loadBanner(GeneralResponse)} */
public final class MyStarLightResponseConsumer implements Consumer {

    private final MyStarLightActivity activity;

    MyStarLightResponseConsumer(MyStarLightActivity activity) {
        this.activity = activity;
    }

    @Override public void accept(Object value) throws Exception {
        activity.loadBanner((GeneralResponse) value);
    }
}

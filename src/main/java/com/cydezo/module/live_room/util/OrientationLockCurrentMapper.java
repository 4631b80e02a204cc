/*
 * Lets an RxJava map step pass each item, cast to Long, to
 * OrientationLockHelper.mapAccelerometerSetting and emit its result; a non-Long item throws
 * ClassCastException.
 */
package com.cydezo.module.live_room.util;

import io.reactivex.functions.Function;

public final class OrientationLockCurrentMapper implements Function<Object, Object> {
    private final OrientationLockHelper lockHelper;

    OrientationLockCurrentMapper(OrientationLockHelper lockHelper) {
        this.lockHelper = lockHelper;
    }

    @Override
    public Object apply(Object o) throws Exception {
        return lockHelper.mapAccelerometerSetting((Long) o);
    }
}

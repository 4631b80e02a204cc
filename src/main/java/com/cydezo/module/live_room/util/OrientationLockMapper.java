/*
 * Lets an RxJava map step pass each item, cast to Long, to
 * OrientationLockHelper.mapAccelerometerSettingDelayed and emit its result; a non-Long item throws
 * ClassCastException.
 */
package com.cydezo.module.live_room.util;

import io.reactivex.functions.Function;

public final class OrientationLockMapper implements Function<Object, Object> {
    private final OrientationLockHelper lockHelper;

    OrientationLockMapper(OrientationLockHelper lockHelper) {
        this.lockHelper = lockHelper;
    }

    @Override
    public Object apply(Object o) throws Exception {
        return lockHelper.mapAccelerometerSettingDelayed((Long) o);
    }
}

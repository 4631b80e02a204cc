/*
 * Lets an RxJava stream feed each item, cast to Long, into OrientationLockHelper.unlockAfterDelay;
 * a non-Long item throws ClassCastException.
 */
package com.cydezo.module.live_room.util;

import io.reactivex.functions.Consumer;

public final class OrientationLockConsumer implements Consumer<Object> {
    private final OrientationLockHelper lockHelper;

    OrientationLockConsumer(OrientationLockHelper lockHelper) {
        this.lockHelper = lockHelper;
    }

    @Override
    public void accept(Object o) throws Exception {
        lockHelper.unlockAfterDelay((Long) o);
    }
}

/*
 * Tests one non-null value and reports whether it is accepted.
 */
package com.cydezo.module.live_room.controller.action.base.filter;

import android.support.annotation.NonNull;

public interface ItemPredicate<T> {
    boolean matches(@NonNull T t);
}

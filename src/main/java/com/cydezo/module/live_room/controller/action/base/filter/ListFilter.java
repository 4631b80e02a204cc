/*
 * Maps a non-null list to a filtered list of the same element type.
 */
package com.cydezo.module.live_room.controller.action.base.filter;

import android.support.annotation.NonNull;

import java.util.List;

public interface ListFilter<T> {
    List<T> filter(@NonNull List<T> list);
}

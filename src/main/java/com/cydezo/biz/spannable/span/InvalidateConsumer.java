/*
 * Main-thread step of the badge bitmap load: casts each emission to the label-and-level pair and
 * has the span invalidate its TextView.
 */
package com.cydezo.biz.spannable.span;

import android.util.Pair;

import io.reactivex.functions.Consumer;

public final class InvalidateConsumer implements Consumer<Object> {
    private final BadgeSpan span;

    InvalidateConsumer(BadgeSpan span) {
        this.span = span;
    }

    @Override
    public void accept(Object o) throws Exception {
        this.span.onLoadComplete((Pair<String, Integer>) o);
    }
}

/*
 * Io-thread step of the badge bitmap load: casts each emission to the label-and-level pair and has
 * the span load and store its bitmap.
 */
package com.cydezo.biz.spannable.span;

import android.util.Pair;

import io.reactivex.functions.Consumer;

public final class LoadBitmapConsumer implements Consumer<Object> {
    private final BadgeSpan span;

    LoadBitmapConsumer(BadgeSpan span) {
        this.span = span;
    }
    @Override
    public void accept(Object o) throws Exception {
        span.onBitmapLoaded((Pair<String, Integer>) o);
    }
}

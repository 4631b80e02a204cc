package com.lanvenix.util;

/**
 * An action run with one value (a span builder, a result flag ...).
 */
public interface SpanAction<T> {
    void perform(T value);
}

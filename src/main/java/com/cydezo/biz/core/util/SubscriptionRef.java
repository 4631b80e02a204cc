package com.cydezo.biz.core.util;

/**
 * Holds a value set after the code that reads it was created, e.g. a subscription read by its own
 * completion callback.
 */
public final class SubscriptionRef<T> {
    private volatile T value;

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }
}

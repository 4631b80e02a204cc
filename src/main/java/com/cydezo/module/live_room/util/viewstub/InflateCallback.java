/*
 * Receives the inflated view from ViewStubInflater.reset.
 */
package com.cydezo.module.live_room.util.viewstub;

/**
 * ViewStub填充完成后的回调
 */
@FunctionalInterface
public interface InflateCallback<T> {
    void accept(T t);
}

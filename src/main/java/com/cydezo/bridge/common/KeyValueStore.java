/*
 * Contract for a typed key-value store. Each put overload stores a value under a key, and each get
 * overload returns the stored value or the given default; the type of the default selects the
 * overload.
 */
package com.cydezo.bridge.common;

import android.support.annotation.NonNull;

import java.lang.reflect.Type;

public interface KeyValueStore {
    void put(@NonNull String key, @NonNull String value);

    void put(@NonNull String key, int value);

    void put(@NonNull String key, long value);

    void put(@NonNull String key, float value);

    void put(@NonNull String key, boolean value);

    String get(@NonNull String key, @NonNull String defaultValue);

    int get(@NonNull String key, int defaultValue);

    long get(@NonNull String key, long defaultValue);

    float get(@NonNull String key, float defaultValue);

    boolean get(@NonNull String key, boolean defaultValue);

    /**
     * Pairs with getObject, which takes a reflective Type so that generic types can be named when
     * reading back.
     */
    void put(String key, Object value);

    <T> T getObject(String key, Type type);
}

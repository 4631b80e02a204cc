/*
 * Maps handler names to message handlers in a HashMap. A later registration under the same name
 * replaces the earlier handler. Lookups that throw are reported as absent, as null or false.
 */
package com.cydezo.bridge.handler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * HashMap backed handler registry, not thread-safe.
 */
public class HashHandlerRegistry implements HandlerRegistry {

    private Map<String, MessageHandler> handlers = new HashMap<>();

    @Override
    public boolean register(@NonNull String name, @NonNull MessageHandler handler) {
        // TextUtils.isEmpty rejects both null and "" names, so this method never stores a handler
        // under an empty key.
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        handlers.put(name, handler);
        return true;
    }

    @Override
    public void registerAll(@NonNull Map<String, ? extends MessageHandler> newHandlers) {
        // putAll skips the empty-name check, and any existing entries with the same names are
        // overwritten.
        handlers.putAll(newHandlers);
    }

    @Override
    public boolean unregister(@NonNull String name) {
        try {
            // True only when a non-null handler was mapped to the name and has now been removed.
            return handlers.remove(name) != null;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void clear() {
        this.handlers.clear();
    }

    @Override
    public @Nullable MessageHandler get(@NonNull String name) {
        try {
            return handlers.get(name);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public boolean contains(@NonNull String name) {
        try {
            return handlers.containsKey(name);
        } catch (Exception e) {
            return false;
        }
    }
}

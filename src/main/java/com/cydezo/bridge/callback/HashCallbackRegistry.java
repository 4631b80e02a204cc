/*
 * Keeps a one-to-one map from callback ids to responders in a HashMap. register refuses an id that
 * is already present, and also refuses a responder already stored under another id. take removes
 * and returns an entry, and unregister reuses take.
 */
package com.cydezo.bridge.callback;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is <i>NOT</i> thread-safe.
 */
public class HashCallbackRegistry implements CallbackRegistry {

    Map<String, Responder> callbacks = new HashMap<>();

    @Override
    public boolean register(@NonNull String callbackId, @NonNull Responder responder) {
        // containsValue scans every stored responder, so registration cost grows with the number
        // of pending callbacks.
        if (!callbacks.containsKey(callbackId) && !callbacks.containsValue(responder)) {
            callbacks.put(callbackId, responder);
            return true;
        }
        return false;
    }

    @Override
    public boolean unregister(@NonNull String callbackId) {
        return take(callbackId) != null;
    }

    @Nullable
    @Override
    public Responder take(@NonNull String callbackId) {
        try {
            return callbacks.remove(callbackId);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public boolean contains(@Nullable String callbackId) {
        return callbacks.containsKey(callbackId);
    }
}

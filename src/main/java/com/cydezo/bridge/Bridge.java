/*
 * Contract that NativeBridge implements: accepting raw JSON from JS, draining queued native
 * messages, exposing the handler registry, and adding name-to-type mappings for JSON conversion.
 */
package com.cydezo.bridge;

import android.support.annotation.NonNull;

import com.cydezo.bridge.handler.HandlerRegistry;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * JsBridge interface
 */
public interface Bridge {


    void flushPending();

    boolean isReady();

    HandlerRegistry getHandlerRegistry();

    void handleJsMessage(final String json);



    void registerTypes(@NonNull Map<String, Type> typeRegistry);

    void registerType(@NonNull String typeName, @NonNull Type type);
}

package com.cydezo.bridge.handler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Map;

/**
 * Registry for handlers that should be used.
 */
public interface HandlerRegistry {
    /**
     * register a nativehandler. Returns true upon success, false if the name is empty.
     */
    boolean register(@NonNull String handlerName, @NonNull MessageHandler handler);

    /**
     * adds many handlers directly.
     * 
     * @param newHandlers a map of all the new handlers to be added.
     */
    void registerAll(@NonNull Map<String, ? extends MessageHandler> newHandlers);

    /**
     * Unregisters a handler by name. Returns true upon success (i.e., there is a handler
     * registered with <tt>name</tt>), false otherwise.
     */
    boolean unregister(@NonNull String handlerName);

    /** Unregisters all commands. */
    void clear();

    /** 
     * Returns a command of the given name if one is registered, or null otherwise.
     *
     * @param handlerName possibly null handlerName value.
     * @return command associated with name if it exists, null otherwise.
     */
    @Nullable
    MessageHandler get(@NonNull String handlerName);

    /**
     * Returns whether there is a handler matching a given name.
     *
     * @param handlerName possibly null handlerName value, for which a
     * handler may or may not be registered.
     */
    boolean contains(@NonNull String handlerName);
}

package com.cydezo.bridge.dispatch;

import com.cydezo.bridge.callback.Responder;
import com.cydezo.bridge.handler.MessageHandler;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Dispatcher is responsible for dispatching a message to the appropriate receiver(s).
 */
public interface Dispatcher {
    /** Registers a new message handler with the Bridge. */
    boolean registerHandler(String handlerName, MessageHandler callHandler);

    /** Registers a new type with the Bridge. */
    void registerType(String typeName, Type type);

    /** Registers a map of handlers to the Bridge */
    void registerHandlers(Map<String, MessageHandler> newHandlers);

    /** Registers a map of types to the Bridge */
    void registerTypes(Map<String, Type> newTypes);

    /**
     * Call a native function in JavaScript.
     *
     * @param handlerName name of function.
     * @param value args
     */
    void invoke(String handlerName, Object value);

    /**
     * Call a native function in JavaScript with callback.
     *
     * @param handlerName name of function.
     * @param value args
     * @param callback receives the response
     */
    void invokeWithResponder(String handlerName, Object value, Responder callback);

    /** Dispatch a message from JavaScript. */
    void dispatch(String message);

    /** Clears all cached state. */
    void reset();
}

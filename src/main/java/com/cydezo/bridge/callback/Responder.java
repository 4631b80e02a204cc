package com.cydezo.bridge.callback;

/** Sends a message back to JavaScript. */
public interface Responder {
    /**
     * Sends a response to JavaScript
     *
     * @param value The value to send in the response.
     * @param code http status code.
     * @param msg message.
     * @param <T> The type of value to send.
     */
    <T> void respond(T value, int code, String msg);
}

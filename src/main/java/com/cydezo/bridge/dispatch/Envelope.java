package com.cydezo.bridge.dispatch;

import com.cydezo.bridge.callback.Responder;

/**
 * A Envelope would pack the response info that will send to js.
 *
 * @param <T> data's type.
 */
public class Envelope<T> {
    /** Responder for the js callback. */
    public Responder callback;

    /** Data that will send to js. */
    public T value;

}

/*
 * Contract for sending data to a named handler, with an optional Responder for the reply; the
 * two-argument form has none.
 */
package com.cydezo.bridge.msg.dispatch;

import android.support.annotation.Nullable;

import com.cydezo.bridge.callback.Responder;

public interface MessageSender {
    <T> void send(String handlerName, T data, @Nullable Responder responder);

    <T> void send(String handlerName, T data);
}

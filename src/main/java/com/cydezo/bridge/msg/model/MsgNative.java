/*
 * Base for messages sent from native code to JavaScript, carrying a typed payload.
 */
package com.cydezo.bridge.msg.model;

import android.support.annotation.Keep;

@Keep
public class MsgNative<T> {
    public T data;
}

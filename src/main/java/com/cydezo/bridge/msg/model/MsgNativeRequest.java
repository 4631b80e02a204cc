/*
 * Native-to-JavaScript request naming a JavaScript handler, with a nullable callback id.
 */
package com.cydezo.bridge.msg.model;

import android.support.annotation.Keep;

@Keep
public class MsgNativeRequest<T> extends MsgNative<T> {
    public String handlerName;
    public Integer callbackId;
}

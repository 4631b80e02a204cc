/*
 * Result that JavaScript reports back for a native call. The URL port becomes callbackIdNative,
 * and code, message and data come from the JSON in the query.
 */
package com.cydezo.bridge.msg.model;

import android.support.annotation.Keep;

@Keep
public class MsgJsResponse implements MsgJs {
    public Object data;
    public String message;
    public Integer code;
    public Integer callbackIdNative;

    @Override
    public String toString() {
        return "MsgJsResponse{" +
                "data=" + data +
                ", message='" + message + '\'' +
                ", code=" + code +
                ", callbackIdNative=" + callbackIdNative +
                '}';
    }
}

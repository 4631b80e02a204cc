/*
 * Native reply to a JavaScript request. NativeMessageFormatter routes this type to
 * handleResultFromNative instead of handleMessageFromNative.
 */
package com.cydezo.bridge.msg.model;

import android.support.annotation.Keep;

@Keep
public class MsgNativeResponse<T> extends MsgNative<T> {
    public Integer callbackId;
    public String message;
    public Integer code;

    @Override
    public String toString() {
        return "MsgNativeResponse{" +
                "message='" + message + '\'' +
                ", code=" + code +
                ", callbackId=" + callbackId +
                '}';
    }
}

/*
 * Request parsed from a JavaScript URL. The URL port becomes callbackIdJs and the second path
 * segment becomes handlerName.
 */
package com.cydezo.bridge.msg.model;

import android.support.annotation.Keep;

@Keep
public class MsgJsRequest implements MsgJs {
    public Integer callbackIdJs;
    /**
     * Holds the raw query string, or an object deserialized from it when the handler has a
     * registered type.
     */
    public Object data;

    public String handlerName;

    @Override
    public String toString() {
        return "MsgJsRequest{" +
                "callbackIdJs=" + callbackIdJs +
                ", data=" + data +
                ", handlerName='" + handlerName + '\'' +
                '}';
    }
}

/*
 * Pairs a typed data payload with a Responder callback in public fields.
 */
package com.cydezo.biz_webview.bridge.business.param;

import com.cydezo.bridge.callback.Responder;

public class BridgeParam<T> {
    public T data;
    public Responder callback;
}

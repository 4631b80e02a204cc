/*
 * Stateless singleton bridge handler that casts each message to AlertRequest and forwards it to
 * BridgeRegistry.showDialog; any other type throws ClassCastException.
 */
package com.cydezo.biz_webview.bridge;

import com.cydezo.biz_webview.bridge.business.BridgeHandler;
import com.cydezo.biz_webview.bridge.business.param.AlertRequest;

public final class DialogHandler implements BridgeHandler {
    static final BridgeHandler INSTANCE = new DialogHandler();

    private DialogHandler() {
    }

    @Override
    public void handle(Object message) {
        BridgeRegistry.showDialog((AlertRequest) message);
    }
}

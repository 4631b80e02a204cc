/*
 * Stateless singleton bridge handler that casts each message to BridgeParam and forwards it to
 * BridgeRegistry.getCommonParams, which sends the response.
 */
package com.cydezo.biz_webview.bridge;

import com.cydezo.biz_webview.bridge.business.BridgeHandler;
import com.cydezo.biz_webview.bridge.business.param.BridgeParam;

public final class CommonParamsHandler implements BridgeHandler {
    static final BridgeHandler INSTANCE = new CommonParamsHandler();

    private CommonParamsHandler() {
    }

    @Override
    public void handle(Object message) {
        BridgeRegistry.getCommonParams((BridgeParam) message);
    }
}

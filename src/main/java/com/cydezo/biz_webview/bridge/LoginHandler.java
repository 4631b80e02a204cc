/*
 * Stateless singleton bridge handler that casts each message to an Integer-carrying BridgeParam
 * without a check and forwards it to BridgeRegistry.handleLogin.
 */
package com.cydezo.biz_webview.bridge;

import com.cydezo.biz_webview.bridge.business.BridgeHandler;
import com.cydezo.biz_webview.bridge.business.param.BridgeParam;

public final class LoginHandler implements BridgeHandler {
    static final BridgeHandler INSTANCE = new LoginHandler();

    private LoginHandler() {
    }

    @Override
    public void handle(Object bridgeParam) {
        BridgeRegistry.handleLogin((BridgeParam<Integer>) bridgeParam);
    }
}

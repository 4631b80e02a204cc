/*
 * Stateless singleton value provider that returns the login state as 1 or 0 from
 * BridgeRegistry.getLoginStatus on each get.
 */
package com.cydezo.biz_webview.bridge;

import com.cydezo.bridge.util.ValueProvider;

public final class LoginStatusProvider implements ValueProvider {
    static final ValueProvider INSTANCE = new LoginStatusProvider();

    private LoginStatusProvider() {
    }

    @Override
    public Object get() {
        return BridgeRegistry.getLoginStatus();
    }
}

/*
 * Supplies the current user's profile to the bridge as a stateless singleton, building a fresh
 * snapshot through BridgeRegistry.createUserInfo on each get.
 */
package com.cydezo.biz_webview.bridge;

import com.cydezo.bridge.util.ValueProvider;

public final class AppUserInfoProvider implements ValueProvider {
    static final ValueProvider INSTANCE = new AppUserInfoProvider();

    private AppUserInfoProvider() {
    }

    @Override
    public Object get() {
        return BridgeRegistry.createUserInfo();
    }
}

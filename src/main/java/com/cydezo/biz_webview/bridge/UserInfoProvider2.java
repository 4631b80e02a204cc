package com.cydezo.biz_webview.bridge;

import com.cydezo.bridge.util.ValueProvider;

public final class UserInfoProvider2 implements ValueProvider {
    static final ValueProvider INSTANCE = new UserInfoProvider2();

    private UserInfoProvider2() {
    }

    @Override
    public Object get() {
        return BridgeRegistry.createUserInfo();
    }
}

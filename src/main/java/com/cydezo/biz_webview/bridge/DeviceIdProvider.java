/*
 * Stateless singleton value provider that returns the device id from BridgeRegistry.getDeviceId on
 * each get.
 */
package com.cydezo.biz_webview.bridge;

import com.cydezo.bridge.util.ValueProvider;

public final class DeviceIdProvider implements ValueProvider {
    static final ValueProvider INSTANCE = new DeviceIdProvider();

    private DeviceIdProvider() {
    }

    @Override
    public Object get() {
        return BridgeRegistry.getDeviceId();
    }
}

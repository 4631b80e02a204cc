/*
 * Stateless singleton value provider whose get returns a fresh BridgeLogger adapter from
 * BridgeRegistry.createLogger.
 */
package com.cydezo.biz_webview.bridge;

import com.cydezo.bridge.util.ValueProvider;

public final class LoggerProvider implements ValueProvider {
    static final ValueProvider INSTANCE = new LoggerProvider();

    private LoggerProvider() {
    }

    @Override
    public Object get() {
        return BridgeRegistry.createLogger();
    }
}

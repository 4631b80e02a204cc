/*
 * Stateless singleton value provider that returns ReportUtils' push token on each get, without
 * caching it here.
 */
package com.cydezo.biz_webview.bridge;

import com.cydezo.bridge.util.ValueProvider;
import com.cydezo.biz.core.report.ReportUtils;

public final class ConfigProvider implements ValueProvider {
    static final ValueProvider INSTANCE = new ConfigProvider();

    private ConfigProvider() {
    }

    @Override
    public Object get() {
        return ReportUtils.getPushToken();
    }
}

/*
 * Single shared, field-free analytics callback whose process passes the event to
 * CategoryActivity.buildViewMainEvent. A supported patch replaces that result.
 */
package com.cydezo.module.homepage.category;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class CategoryExitLogger implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The constructor is private, so this constant is the only instance.
     */
    static final AnalyticsClient.EventCallback INSTANCE = new CategoryExitLogger();

    private CategoryExitLogger() {
    }

    @Override
    public LogEventModel process(LogEventModel logEventModel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{logEventModel}, this, changeQuickRedirect, false, 7362, new Class[]{LogEventModel.class}, LogEventModel.class);
        if (proxy.isSupported) {
            return (LogEventModel) proxy.result;
        }
        return CategoryActivity.buildViewMainEvent(logEventModel);
    }
}

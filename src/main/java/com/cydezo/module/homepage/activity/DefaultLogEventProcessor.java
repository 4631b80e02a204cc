/*
 * Stateless analytics callback shared through INSTANCE: process passes each LogEventModel to the
 * static HomepageActivity.setWindowViewEvent and returns its result, so it holds no activity
 * reference.
 */
package com.cydezo.module.homepage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class DefaultLogEventProcessor implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built once when the class loads, and the private constructor keeps this the only instance.
     */
    static final AnalyticsClient.EventCallback INSTANCE = new DefaultLogEventProcessor();

    private DefaultLogEventProcessor() {
    }

    @Override
    public LogEventModel process(LogEventModel logEventModel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{logEventModel}, this, changeQuickRedirect, false, 7287, new Class[]{LogEventModel.class}, LogEventModel.class);
        // A supported patch replaces the returned model and setWindowViewEvent is skipped.
        if (proxy.isSupported) {
            return (LogEventModel) proxy.result;
        }
        return HomepageActivity.setWindowViewEvent(logEventModel);
    }
}

/*
 * Connects the analytics engine's event filter to the application. Each event and its parameters
 * go to TestApplication.logEvent, and that boolean becomes the filter's accept decision, unless a
 * loaded patch answers first.
 */
package com.cydezo.module.search.test;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.analytics.engine.EventUploader;

public final class AnalyticsListener implements EventUploader.EventFilter {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final TestApplication app;

    AnalyticsListener(TestApplication app) {
        this.app = app;
    }

    @Override
    public boolean accept(LogEventModel logEventModel, Map<String, String> params) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{logEventModel, params}, this, changeQuickRedirect, false, 13173, new Class[]{LogEventModel.class, Map.class}, Boolean.TYPE);
        // When a patch handles the call, its result is the accept decision and the application is
        // never asked.
        if (proxyResult.isSupported) return (boolean) proxyResult.result;
        return app.logEvent(logEventModel, params);
    }
}

package com.cydezo.module.homepage.find;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

/**
 * Hands each log event to the wrapped page callback and returns whatever it builds, so the
 * delegate decides the final content of every event.
 */
public final class FindLogEventFilter implements AnalyticsClient.EventCallback {

    public static ChangeQuickRedirect patchRedirect;
    private final AnalyticsClient.EventCallback delegate;

    FindLogEventFilter(AnalyticsClient.EventCallback callback) {
        this.delegate = callback;
    }

    @Override
    public LogEventModel process(LogEventModel logEventModel) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{logEventModel}, this, patchRedirect, false, 7582, new Class[]{LogEventModel.class}, LogEventModel.class);
        if (patchProxyResult.isSupported) {
            return (LogEventModel) patchProxyResult.result;
        }
        return this.delegate.process(logEventModel);
    }
}

package com.cydezo.module.homepage.find;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

/**
 * Hands each log event to the wrapped FindFragment$1 and returns whatever it builds, so the
 * delegate decides the final content of every event.
 */
public final class FindLogEventFilter implements AnalyticsClient.EventCallback {

    public static ChangeQuickRedirect patchRedirect;
    private final FindFragment$1 delegate;

    FindLogEventFilter(FindFragment$1 findFragment$1) {
        this.delegate = findFragment$1;
    }

    @Override
    public LogEventModel process(LogEventModel logEventModel) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{logEventModel}, this, patchRedirect, false, 7582, new Class[]{LogEventModel.class}, LogEventModel.class);
        if (patchProxyResult.isSupported) {
            return (LogEventModel) patchProxyResult.result;
        }
        return this.delegate.buildLogEvent(logEventModel);
    }
}

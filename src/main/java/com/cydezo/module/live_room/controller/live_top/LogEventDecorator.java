/*
 * Analytics event callback that passes each outgoing LogEventModel to
 * LiveTopController.withListIndex, along with the log type fixed at construction, and returns that
 * result in place of the original.
 */
package com.cydezo.module.live_room.controller.live_top;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class LogEventDecorator implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect patchRedirect;

    private final int logType;

    LogEventDecorator(int logType) {
        this.logType = logType;
    }

    @Override
    public LogEventModel process(LogEventModel origin) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{origin}, this, patchRedirect, false, 10895, new Class[]{LogEventModel.class}, LogEventModel.class);
        // When a patch handles the call, its result is cast to LogEventModel and returned, and the
        // static helper is never reached.
        if (result.isSupported) {
            return (LogEventModel) result.result;
        }
        return LiveTopController.withListIndex(logType, origin);
    }
}

/*
 * Analytics callback that onGuardItemClick passes to trackEvent. process hands the event model to
 * GuardRankAdapter.fillLogEvent, which writes the captured user's uid into evtname and returns
 * that same model.
 */
package com.cydezo.module.stream.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import la.ixlevel.live.models.User;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class GuardLogListener implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final User user;

    GuardLogListener(User user) {
        this.user = user;
    }

    @Override
    public LogEventModel process(LogEventModel model) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 14151, new Class[]{LogEventModel.class}, LogEventModel.class);
        if (proxyResult.isSupported) {
            // A handling patch supplies the returned model instead, cast from proxyResult.result.
            return (LogEventModel)proxyResult.result;
        }
        return GuardRankAdapter.fillLogEvent(user, model);
    }
}

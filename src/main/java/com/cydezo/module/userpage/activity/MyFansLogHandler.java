/*
 * Wraps MyFansActivity.buildViewEvent in one shared AnalyticsClient.EventCallback instance for the
 * analytics client. process hands the LogEventModel to that static builder and returns its result,
 * unless a patch behind changeQuickRedirect supports the call, in which case the patched value is
 * returned.
 */
package com.cydezo.module.userpage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class MyFansLogHandler implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    static final AnalyticsClient.EventCallback instance = new MyFansLogHandler();

    private MyFansLogHandler() {
    }

    @Override
    public LogEventModel process(LogEventModel model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false,15528,new Class[]{LogEventModel.class}, LogEventModel.class);
        if (result.isSupported) {
            return (LogEventModel) result.result;
        }
        return MyFansActivity.buildViewEvent(model);
    }
}

/*
 * Analytics event callback bound to one HomepageActivity: each LogEventModel passed to process
 * goes to fillSettingName, and that method's return value becomes the callback's result.
 */
package com.cydezo.module.homepage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class ActivityLogEventProcessor implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final HomepageActivity activity;

    ActivityLogEventProcessor(HomepageActivity activity) {
        this.activity = activity;
    }

    @Override
    public LogEventModel process(LogEventModel logEventModel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{logEventModel}, this, changeQuickRedirect, false, 7291, new Class[]{LogEventModel.class}, LogEventModel.class);
        // When a patch handles the call, the patch's result is returned as the model and
        // fillSettingName is never invoked.
        if (proxy.isSupported) {
            return (LogEventModel) proxy.result;
        }
        return this.activity.fillSettingName(logEventModel);
    }
}

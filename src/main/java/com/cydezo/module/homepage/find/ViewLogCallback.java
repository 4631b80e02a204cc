/*
 * Fills an analytics event as a Find-page view. FindFragment.logEnter passes the shared INSTANCE
 * to AnalyticsClient.trackEvent, and process delegates to the static FindFragment.applyViewLog,
 * which sets the fixed discover URL, category and eventId.
 */
package com.cydezo.module.homepage.find;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class ViewLogCallback implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One shared instance; the private constructor leaves this the only way to obtain one.
     */
    static final AnalyticsClient.EventCallback INSTANCE = new ViewLogCallback();

    private ViewLogCallback() {
    }

    @Override
    public LogEventModel process(LogEventModel event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this,changeQuickRedirect,
                false, 7578, new Class[]{LogEventModel.class}, LogEventModel.class);
        if (proxy .isSupported) {
            return (LogEventModel) proxy .result;
        }
        return FindFragment.applyViewLog(event);
    }
}

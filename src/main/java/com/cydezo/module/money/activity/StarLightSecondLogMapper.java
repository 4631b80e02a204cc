/*
 * Analytics callback that returns either a patched event or the result of the static
 * MyStarLightActivity.pageViewEvent for the event passed in.
 */
package com.cydezo.module.money.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

/**
 * 通过 MyStarLightActivity 处理埋点事件
 */
public final class StarLightSecondLogMapper implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The class holds no state, so one shared instance serves every call.
     */
    static final AnalyticsClient.EventCallback INSTANCE = new StarLightSecondLogMapper();

    private StarLightSecondLogMapper() {

    }

    @Override
    public LogEventModel process(LogEventModel input) {
        // The return type LogEventModel.class is passed so that a patch can produce the event
        // returned to the analytics client.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{input}, this, changeQuickRedirect, false, 12986,
                new Class[]{LogEventModel.class}, LogEventModel.class);
        if (result.isSupported) {
            // With a patch, its result is cast and returned, and pageViewEvent is skipped.
            return (LogEventModel) result.result;
        }
        // Without a patch, whatever pageViewEvent returns is passed back to the caller unchanged.
        return MyStarLightActivity.pageViewEvent(input);
    }
}

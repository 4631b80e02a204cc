/*
 * Analytics callback that returns either a patched event or the result of the static
 * MyStarLightActivity.pageLeaveEvent for the event passed in.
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
public final class StarLightFirstLogMapper implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The class holds no state, so one instance serves every call.
     */
    static final AnalyticsClient.EventCallback INSTANCE = new StarLightFirstLogMapper();

    private StarLightFirstLogMapper() {

    }

    @Override
    public LogEventModel process(LogEventModel input) {
        // Unlike the void methods elsewhere, the expected return type here is LogEventModel.class,
        // so a patch can supply the returned event.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{input}, this, changeQuickRedirect, false, 12987,
                new Class[]{LogEventModel.class}, LogEventModel.class);
        if (result.isSupported) {
            // A patch's result is cast back to LogEventModel and returned, and pageLeaveEvent is
            // never called.
            return (LogEventModel) result.result;
        }
        // Without a patch, the event that pageLeaveEvent returns becomes this callback's result.
        return MyStarLightActivity.pageLeaveEvent(input);
    }
}

/*
 * Lets OtherFollowActivity.buildViewEvent fill in an analytics event before it goes back to the
 * analytics client. A hot-patch check comes first and may answer instead. A single stateless
 * instance is shared through the instance field.
 */
package com.cydezo.module.userpage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class OtherFollowPageLogProcessor implements AnalyticsClient.EventCallback {
    // Robust hot-patch redirect consulted by PatchProxy before the method body runs
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The private constructor makes this the only instance; it carries no state.
     */
    static final AnalyticsClient.EventCallback instance = new OtherFollowPageLogProcessor();

    private OtherFollowPageLogProcessor() {
    }

    @Override public LogEventModel process(LogEventModel event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 15599,
                new Class[]{LogEventModel.class}, LogEventModel.class);
        if (result.isSupported) {
            // When a patch handles the call, its event is returned and buildViewEvent never runs.
            return (LogEventModel) result.result;
        }
        return OtherFollowActivity.buildViewEvent(event);
    }
}

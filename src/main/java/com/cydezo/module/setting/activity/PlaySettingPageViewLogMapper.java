/*
 * A stateless analytics callback that tags an event as a page "view" for the play settings screen,
 * and its one INSTANCE is shared.
 */
package com.cydezo.module.setting.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class PlaySettingPageViewLogMapper implements AnalyticsClient.EventCallback {

    /**
     * The only instance, since the constructor is private and the class keeps no state between
     * calls.
     */
    static final AnalyticsClient.EventCallback INSTANCE = new PlaySettingPageViewLogMapper();

    static public ChangeQuickRedirect changeQuickRedirect;

    private PlaySettingPageViewLogMapper() {
    }

    @Override
    public LogEventModel process(LogEventModel logEventModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{logEventModel}, this, changeQuickRedirect, false, 13403, new Class[]{LogEventModel.class}, LogEventModel.class);
        if (result.isSupported) {
            return (LogEventModel) result.result;
        } else {
            // The fields are written onto the passed model and that same object is returned,
            // replacing any earlier category and eventId.
            logEventModel.category = "page";
            logEventModel.eventId = "view";
            return logEventModel;
        }
    }
}

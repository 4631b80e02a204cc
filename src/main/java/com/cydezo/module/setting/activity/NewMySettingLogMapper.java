/*
 * Supplies the analytics event callback for the settings screen, and it edits the event it is
 * given instead of building a new one.
 */
package com.cydezo.module.setting.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

/**
 * Analytics callback that marks the page-view event of NewMySettingActivity.
 * It holds no state, so the single INSTANCE is shared.
 */
public final class NewMySettingLogMapper implements AnalyticsClient.EventCallback {

    static final AnalyticsClient.EventCallback INSTANCE = new NewMySettingLogMapper();

    static public ChangeQuickRedirect changeQuickRedirect;

    private NewMySettingLogMapper() {
    }

    @Override
    public LogEventModel process(LogEventModel logEventModel) {
        // When a Robust patch is installed, the model it returns replaces the one passed here, and
        // otherwise the passed model is edited.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{logEventModel}, this, changeQuickRedirect, false, 13394, new Class[]{LogEventModel.class}, LogEventModel.class);
        if (result.isSupported) {
            return (LogEventModel) result.result;
        } else {
            // Both fields are set on the caller's object and that same object is returned, so
            // category ends as "page" and eventId as "view" whatever they held before.
            logEventModel.category = "page";
            logEventModel.eventId = "view";
            return logEventModel;
        }
    }
}

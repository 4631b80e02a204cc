/*
 * Bridges the analytics client to PlaySettingView: release passes an instance to trackEvent, and
 * process fills the event model from the view's current settings.
 */
package com.cydezo.module.setting.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class PlaySettingEventAdapter implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect patchRedirect;
    private final PlaySettingView playSettingView;

    PlaySettingEventAdapter(final PlaySettingView playSettingView) {
        this.playSettingView = playSettingView;
    }

    @Override
    public LogEventModel process(LogEventModel model) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{model}, this, patchRedirect, false, 13609, new Class[]{LogEventModel.class}, LogEventModel.class);
        // Unless a patch supplies the result, fillEventName writes the settings JSON into evtname
        // and returns that same model.
        return patchProxyResult.isSupported ? (LogEventModel) patchProxyResult.result : this.playSettingView.fillEventName(model);
    }
}

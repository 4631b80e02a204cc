/*
 * Adapts analytics logging: for each LogEventModel the client hands over, it returns the model
 * produced by DanmuAdapter.withEventName for the viewType fixed at construction.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class DanmuLogEventTransformer implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int viewType;

    DanmuLogEventTransformer(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public LogEventModel process(LogEventModel model) {
        // The return type here is LogEventModel, so a supported patch supplies the replacement
        // model through result.result.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 9347,
                new Class[]{LogEventModel.class}, LogEventModel.class);
        if (result.isSupported) {
            return (LogEventModel) result.result;
        }
        // The same viewType is applied to every event this instance processes; a different type
        // needs a new transformer.
        return DanmuAdapter.withEventName(viewType, model);
    }

}

/*
 * Supplies an analytics callback that hands each LogEventModel to the static
 * GorgeousDanmuAdapter.setEventName, together with the position fixed at construction. It returns
 * whatever model that method produces.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class GorgeousLogEventMapper implements AnalyticsClient.EventCallback {
    /**
     * Null unless a Robust patch assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int position;

    GorgeousLogEventMapper(int position) {
        this.position = position;
    }

    @Override
    public LogEventModel process(LogEventModel logModel) {
        // Unlike the click listeners, this proxy call declares a LogEventModel return type, so a
        // patch can supply the resulting model itself.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{logModel}, this, changeQuickRedirect, false, 9560,
                new Class[]{LogEventModel.class}, LogEventModel.class);
        if (result.isSupported) {
            // The patched result is cast to LogEventModel; a patch returning any other type would
            // throw a ClassCastException here.
            return (LogEventModel) result.result;
        }
        return GorgeousDanmuAdapter.setEventName(position, logModel);
    }
}

/*
 * Supplies an analytics event callback whose events are rebuilt by ActionLogHelper.buildLogEvent
 * from the action list and type fixed at construction. The list is held by reference, so later
 * changes to it appear in events built afterwards.
 */
package com.cydezo.module.live_room.controller.action.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class ActionLogDecorator implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect patchRedirect;
    private final List actions;
    private final int type;

    ActionLogDecorator(List actions, int type) {
        this.actions = actions;
        this.type = type;
    }

    @Override // tv.fennevel.analytics.AnalyticsClient.EventCallback
    public LogEventModel process(LogEventModel event) {
        // When a redirect in patchRedirect handles this call, its result is returned and the
        // helper is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 8827, new Class[]{LogEventModel.class}, LogEventModel.class);
        if (proxy.isSupported) {
            return (LogEventModel) proxy.result;
        }
        return ActionLogHelper.buildLogEvent(this.actions, this.type, event);
    }
}

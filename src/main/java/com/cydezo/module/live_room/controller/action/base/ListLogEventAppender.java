/*
 * Hands each analytics event to ActionLogHelper.appendEvent, together with the list and mode fixed
 * at construction, and returns the event model that call produces. The Robust PatchProxy is asked
 * first, and a supported patch result replaces the normal return.
 */
package com.cydezo.module.live_room.controller.action.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class ListLogEventAppender implements AnalyticsClient.EventCallback {

	private final List filters;
	private final int mode;
	
	ListLogEventAppender(List filters, int mode) {
		this.filters = filters;
		this.mode = mode;
	}

    @Override
    public LogEventModel process(LogEventModel model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, patchRedirect, false, 8829, new Class[]{LogEventModel.class}, LogEventModel.class);
        if (result.isSupported) {
            return (LogEventModel) result.result;
        }
        // The list and mode are passed through unchanged, so callers decide what gets appended.
        return ActionLogHelper.appendEvent(filters, this.mode, model);
    }

    public static ChangeQuickRedirect patchRedirect;
}

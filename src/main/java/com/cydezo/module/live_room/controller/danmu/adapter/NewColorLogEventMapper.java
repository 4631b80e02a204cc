/*
 * Supplies an analytics callback that passes each LogEventModel and the color bean fixed at
 * construction to the static NewColorDanmuAdapter.fillColorLogEvent. It returns that method's
 * result as the processed model.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.model.DanmuColorConfigModel;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class NewColorLogEventMapper implements AnalyticsClient.EventCallback {
    /**
     * Null unless a Robust patch assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held by reference, so fillColorLogEvent sees the bean's state at the moment process runs.
     */
    private final DanmuColorConfigModel.DataBean.ColorsBean color;

    NewColorLogEventMapper(DanmuColorConfigModel.DataBean.ColorsBean color) {
        this.color = color;
    }

    @Override
    public LogEventModel process(LogEventModel logModel) {
        // This proxy call declares a LogEventModel return type, so a patch can supply the final
        // model directly.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{logModel}, this, changeQuickRedirect, false, 9581,
                new Class[]{LogEventModel.class}, LogEventModel.class);
        if (result.isSupported) {
            // The patched result is cast to LogEventModel; any other type from a patch would throw
            // a ClassCastException here.
            return (LogEventModel) result.result;
        }
        return NewColorDanmuAdapter.fillColorLogEvent(color, logModel);
    }
}

/*
 * Supplies the details of one accepted prop tap to the analytics client. PropGridAdapter creates
 * it with the tapped prop and position, and process writes them into the event model through
 * PropGridAdapter.fillLogEvent and returns that same model.
 */
package com.cydezo.biz.sendpanel.giftbag.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import la.ixlevel.live.models.PropBean;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class PropLogCallback implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect patchRedirect;
    private final PropBean prop;
    private final int position;

    PropLogCallback(PropBean prop, int position) {
        this.prop = prop;
        this.position = position;
    }

    @Override
    public LogEventModel process(LogEventModel logEventModel) {
        // A supported PatchProxy redirect returns its own model instead.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{logEventModel}, this, patchRedirect, false, 4101, new Class[]{LogEventModel.class}, LogEventModel.class);
        if (result.isSupported) {
            return (LogEventModel) result.result;
        }
        return PropGridAdapter.fillLogEvent(prop, position, logEventModel);
    }
}

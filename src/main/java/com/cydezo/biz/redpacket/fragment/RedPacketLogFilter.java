/*
 * Adapts the fragment to the analytics client's event callback: each event passed to process goes
 * to the fragment's fillWindowLeaveEvent, and the model that method returns is handed back to the
 * client. When the patch proxy reports the call as supported, the proxy's result is used instead.
 */
package com.cydezo.biz.redpacket.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import tv.fennevel.analytics.LogEventModel;

public final class RedPacketLogFilter implements tv.fennevel.analytics.AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect sPatchRedirect;
    private final RedPacketSendVerFragment fragment;

    RedPacketLogFilter(RedPacketSendVerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public LogEventModel process(LogEventModel eventModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{eventModel}, this, sPatchRedirect, false, 3944, new Class[]{LogEventModel.class}, LogEventModel.class);
        // A supported patch result is cast to LogEventModel and returned, and the fragment is
        // never consulted.
        if (result.isSupported) {
            return (LogEventModel) result.result;
        } else {
            return this.fragment.fillWindowLeaveEvent(eventModel);
        }
    }
}

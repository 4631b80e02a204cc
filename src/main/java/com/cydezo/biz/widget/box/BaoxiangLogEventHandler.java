/*
 * Analytics callback tied to one RedEnvelopeNotify: process returns whatever LogEventModel
 * BaoxiangView.logShowEvent builds from that envelope and the incoming model. When the PatchProxy
 * redirect reports the call as supported, its result is returned instead and logShowEvent is not
 * called.
 */
package com.cydezo.biz.widget.box;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import la.ixlevel.live.proto.gateway.RedEnvelopeNotify;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class BaoxiangLogEventHandler implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final RedEnvelopeNotify redEnvelope;

    BaoxiangLogEventHandler(RedEnvelopeNotify redEnvelope) {
        this.redEnvelope = redEnvelope;
    }

    @Override public LogEventModel process(LogEventModel model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 5243, new Class[]{LogEventModel.class}, LogEventModel.class);
        if (result.isSupported) {
            return (LogEventModel) result.result;
        }
        return BaoxiangView.logShowEvent(redEnvelope, model);
    }
}

/*
 * Supplies a hot-patchable analytics callback bound to one RecommendAnchorBean. When the call is
 * not claimed by a Robust patch, it hands the event to
 * CateSubConcreteFragment.setAnchorTitleEvent1.
 */
package com.cydezo.module.homepage.recreation.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.homepage.entity.RecommendAnchorBean;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class RecommendAnchorLogEnricherH implements AnalyticsClient.EventCallback {

    public static ChangeQuickRedirect quickRedirect;
    /**
     * The anchor given at construction; it is reused for every processed event.
     */
    private final RecommendAnchorBean anchor;
    RecommendAnchorLogEnricherH(RecommendAnchorBean anchor) {
        this.anchor = anchor;
    }

    @Override
    public LogEventModel process(LogEventModel logEventModel) {
        // A patch installed in quickRedirect that reports isSupported replaces the delegation
        // below, and its result is returned as the event.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{logEventModel}, this, quickRedirect, false, 8235, new Class[]{LogEventModel.class}, LogEventModel.class);
        if (result.isSupported) {
            return (LogEventModel) result.result;
        } else {
            return CateSubConcreteFragment.setAnchorTitleEvent1(anchor, logEventModel);
        }
    }
}

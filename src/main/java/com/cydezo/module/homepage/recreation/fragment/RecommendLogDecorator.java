/*
 * An analytics event callback bound to one recommended anchor. It passes the anchor and the
 * incoming model to the static CateSubConcreteFragment$5.setAnchorTitleEvent1 and returns that
 * method's result. No fragment instance is held, only the anchor bean.
 */
package com.cydezo.module.homepage.recreation.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.homepage.entity.RecommendAnchorBean;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class RecommendLogDecorator implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Anchor whose details are written onto the event when process runs.
     */
    private final RecommendAnchorBean anchor;

    RecommendLogDecorator(RecommendAnchorBean anchor) {
        this.anchor = anchor;
    }

    @Override
    public LogEventModel process(LogEventModel logEventModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{logEventModel}, this, changeQuickRedirect, false, 8257,
                new Class[]{LogEventModel.class}, LogEventModel.class);
        // A patched event model replaces the static helper's result.
        if (result.isSupported) {
            return (LogEventModel) result.result;
        }
        return CateSubConcreteFragment$5.setAnchorTitleEvent1(anchor, logEventModel);
    }
}

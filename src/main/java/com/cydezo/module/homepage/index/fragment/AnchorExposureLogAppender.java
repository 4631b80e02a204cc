/*
 * Analytics callback for anchor exposure events. It holds the anchor given to its package-private
 * constructor and delegates each processed event to RecommendTabFragment.fillAnchorExposure, whose
 * return value is passed back to the analytics client.
 */
package com.cydezo.module.homepage.index.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.homepage.entity.RecommendAnchorBean;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class AnchorExposureLogAppender implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final and set once, so every event this callback processes is filled from the same anchor.
     */
    private final RecommendAnchorBean anchor;

    AnchorExposureLogAppender(RecommendAnchorBean anchor) {
        this.anchor = anchor;
    }

    @Override
    public LogEventModel process(LogEventModel logEventModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{logEventModel}, this, changeQuickRedirect, false, 7998,
                new Class[]{LogEventModel.class}, LogEventModel.class);
        if (result.isSupported) {
            return (LogEventModel) result.result;
        }
        return RecommendTabFragment.fillAnchorExposure(anchor, logEventModel);
    }
}

/*
 * Adapts a stored RecommendAnchorBean to the analytics event callback. Processing a log model
 * delegates to RecommendTabFragment.fillAnchorEvent with that bean and returns the filled model,
 * unless the patch redirect handles the call first and supplies its own result.
 */
package com.cydezo.module.homepage.index.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.homepage.entity.RecommendAnchorBean;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class RecommendAnchorLogBuilder implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect patchRedirect;
    private final RecommendAnchorBean anchorBean;

    /**
     * The bean is kept for the builder's lifetime and read on each process call.
     */
    RecommendAnchorLogBuilder(RecommendAnchorBean anchorBean) {
        this.anchorBean = anchorBean;
    }

    @Override
    public LogEventModel process(LogEventModel model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, patchRedirect, false, 8004,
                new Class[]{LogEventModel.class}, LogEventModel.class);
        if (result.isSupported) {
            return (LogEventModel) result.result;
        }
        return RecommendTabFragment.fillAnchorEvent(anchorBean, model);
    }
}

/*
 * Analytics event callback that keeps one RecommendAnchorBean. When process runs, it returns
 * ListFragment.fillAnchorEvent for that anchor and the incoming event model.
 */
package com.cydezo.module.homepage.game;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.homepage.entity.RecommendAnchorBean;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class RecommendAnchorLogAction implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor, so every event this callback processes is filled from the same
     * anchor.
     */
    private final RecommendAnchorBean anchor;

    RecommendAnchorLogAction(RecommendAnchorBean recommendAnchorBean) {
        this.anchor = recommendAnchorBean;
    }

    @Override
    public LogEventModel process(LogEventModel logEventModel) {
        // If a patch supports this method, the model it returns is used and fillAnchorEvent is not
        // called.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{logEventModel}, this, changeQuickRedirect, false, 7778, new Class[]{LogEventModel.class}, LogEventModel.class);
        if (result.isSupported) {
            return (LogEventModel) result.result;
        }
        return ListFragment.fillAnchorEvent(this.anchor, logEventModel);
    }
}

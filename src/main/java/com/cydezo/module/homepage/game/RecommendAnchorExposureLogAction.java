/*
 * Analytics event callback for the exposure of a recommended anchor. It keeps one
 * RecommendAnchorBean, fills each event model through the static fillAnchorExposeEvent on
 * ListFragment.RecommendAnchorCallback, and returns the result.
 */
package com.cydezo.module.homepage.game;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.homepage.entity.RecommendAnchorBean;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class RecommendAnchorExposureLogAction implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed at construction: the anchor whose exposure each processed event describes.
     */
    private final RecommendAnchorBean anchor;

    RecommendAnchorExposureLogAction(RecommendAnchorBean recommendAnchorBean) {
        this.anchor = recommendAnchorBean;
    }

    @Override
    public LogEventModel process(LogEventModel logEventModel) {
        // A hotfix patch that supports this method supplies the returned model and skips the fill.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{logEventModel}, this, changeQuickRedirect, false, 7803, new Class[]{LogEventModel.class}, LogEventModel.class);
        if (result.isSupported) {
            return (LogEventModel) result.result;
        }
        return ListFragment.RecommendAnchorCallback.fillAnchorExposeEvent(this.anchor, logEventModel);
    }
}

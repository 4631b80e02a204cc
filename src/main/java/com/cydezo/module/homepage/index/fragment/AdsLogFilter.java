/*
 * Adapts an AdsBean to AnalyticsClient.EventCallback: process hands the bean captured at
 * construction, plus each incoming event, to RecommendTabFragment.fillAdsClickEvent and returns
 * its result, unless a patch redirect answers first.
 */
package com.cydezo.module.homepage.index.fragment;

import com.dalnolia.live.tv.model.bean.AdsBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class AdsLogFilter implements AnalyticsClient.EventCallback {
    /**
     * Public static hook read by PatchProxy; while it stays null, process runs its normal path.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final AdsBean ads;

    AdsLogFilter(AdsBean ads) {
        this.ads = ads;
    }

    @Override
    public LogEventModel process(LogEventModel log) {
        // When the redirect claims this call, PatchProxy's result is returned and the fragment
        // helper is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{log}, this, changeQuickRedirect, false, 8011,
                new Class[]{LogEventModel.class}, LogEventModel.class);
        if (result.isSupported) {
            return (LogEventModel) result.result;
        }
        return RecommendTabFragment.fillAdsClickEvent(ads, log);
    }
}

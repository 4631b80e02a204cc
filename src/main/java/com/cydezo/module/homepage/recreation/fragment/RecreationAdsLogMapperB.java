/*
 * Adds page-show ad details to an analytics event: process passes the incoming LogEventModel,
 * together with the ad captured at construction, to
 * RecreationRecommendFragment.fillPageShowAdsLog. A Robust patch check runs first and can supply
 * the result instead.
 */
package com.cydezo.module.homepage.recreation.fragment;

import com.dalnolia.live.tv.model.bean.AdsBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class RecreationAdsLogMapperB implements AnalyticsClient.EventCallback {

    /**
     * PatchProxy reads this on every process call; being static, one value serves every instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set once in the constructor, so every event this mapper handles uses the same ad.
     */
    private final AdsBean ads;

    RecreationAdsLogMapperB(AdsBean ads) {
        this.ads = ads;
    }

    @Override
    public LogEventModel process(LogEventModel model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 8324, new Class[]{LogEventModel.class}, LogEventModel.class);
        // If a patch handles the call, its result is returned and the fill step is skipped.
        if (result.isSupported) {
            return (LogEventModel) result.result;
        }
        // The ad is not checked for null, so a null one reaches the fill method unchanged.
        return RecreationRecommendFragment.fillPageShowAdsLog(this.ads, model);
    }
}

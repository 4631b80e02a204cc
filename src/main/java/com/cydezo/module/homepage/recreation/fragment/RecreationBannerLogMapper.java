/*
 * Adds banner details to an analytics event: process passes the incoming LogEventModel, together
 * with the BannerData captured at construction, to
 * RecreationRecommendFragment.fillBannerAdapterLog. A Robust patch check runs first and can supply
 * the result instead.
 */
package com.cydezo.module.homepage.recreation.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.homepage.entity.BannerData;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class RecreationBannerLogMapper implements AnalyticsClient.EventCallback {

    /**
     * PatchProxy reads this on every process call; being static, one value serves every instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set once in the constructor, so every event this mapper handles is filled from the same
     * banner data.
     */
    private final BannerData bannerData;

    RecreationBannerLogMapper(BannerData bannerData) {
        this.bannerData = bannerData;
    }

    @Override
    public LogEventModel process(LogEventModel model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 8321, new Class[]{LogEventModel.class}, LogEventModel.class);
        // If a patch handles the call, its result is returned and fillBannerAdapterLog is never
        // reached.
        if (result.isSupported) {
            return (LogEventModel) result.result;
        }
        // The banner data is not checked for null, so a null one reaches the fill method
        // unchanged.
        return RecreationRecommendFragment.fillBannerAdapterLog(this.bannerData, model);
    }
}

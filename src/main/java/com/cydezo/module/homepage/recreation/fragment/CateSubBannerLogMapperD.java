/*
 * Adds banner entry details to an analytics event: process passes the incoming LogEventModel,
 * together with the banner captured at construction, to
 * CateSubConcreteFragment$6.fillBannerEntryLog. A Robust patch check runs first and can supply the
 * result instead.
 */
package com.cydezo.module.homepage.recreation.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.homepage.entity.CateBanner;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class CateSubBannerLogMapperD implements AnalyticsClient.EventCallback {

    /**
     * PatchProxy reads this on every process call; being static, one value serves every instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set once in the constructor, so every event this mapper handles is filled from the same
     * banner.
     */
    private final CateBanner banner;

    CateSubBannerLogMapperD(CateBanner banner) {
        this.banner = banner;
    }

    @Override
    public LogEventModel process(LogEventModel model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 8262, new Class[]{LogEventModel.class}, LogEventModel.class);
        // If a patch handles the call, its result is returned and fillBannerEntryLog is never
        // reached.
        if (result.isSupported) {
            return (LogEventModel) result.result;
        }
        // The banner is not checked for null here, so a null one reaches the fill method
        // unchanged.
        return CateSubConcreteFragment$6.fillBannerEntryLog(this.banner, model);
    }
}

/*
 * Analytics event callback that holds one BannerData. Its process method passes that banner and
 * the incoming event model to ListFragment.fillBannerClickEvent and returns the result, unless a
 * hotfix patch supplies the result first.
 */
package com.cydezo.module.homepage.game;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.homepage.entity.BannerData;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class BannerAdLogAction implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor; every event this callback processes uses the same banner.
     */
    private final BannerData bannerData;

    BannerAdLogAction(BannerData bannerData) {
        this.bannerData = bannerData;
    }

    /**
     * The filler's return value goes straight back to the analytics client as the processed model.
     */
    @Override
    public LogEventModel process(LogEventModel logEventModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{logEventModel}, this, changeQuickRedirect, false, 7783, new Class[]{LogEventModel.class}, LogEventModel.class);
        if (result.isSupported) {
            return (LogEventModel) result.result;
        }
        return ListFragment.fillBannerClickEvent(this.bannerData, logEventModel);
    }
}

/*
 * Forwards each analytics event to RecommendTabFragment.fillBannerEvent together with the
 * BannerData fixed at construction, so one instance serves one banner; the returned event is
 * whatever that helper returns.
 */
package com.cydezo.module.homepage.index.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.homepage.entity.BannerData;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class BannerLogFilter implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BannerData bannerData;

    BannerLogFilter(BannerData bannerData) {
        this.bannerData = bannerData;
    }

    @Override
    public LogEventModel process(LogEventModel logEventModel) {
        // The argument and Class arrays must list the parameters of process in order; if its
        // signature changes, both arrays must change with it.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{logEventModel}, this, changeQuickRedirect, false, 8005,
                new Class[]{LogEventModel.class}, LogEventModel.class);
        if (result.isSupported) {
            return (LogEventModel) result.result;
        }
        return RecommendTabFragment.fillBannerEvent(bannerData, logEventModel);
    }
}

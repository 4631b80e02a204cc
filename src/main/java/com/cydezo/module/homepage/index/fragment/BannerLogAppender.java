/*
 * Analytics callback that binds one BannerData item. It fills each processed event through
 * RecommendTabFragment.fillBannerEvent and returns that method's result to the analytics client.
 */
package com.cydezo.module.homepage.index.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.homepage.entity.BannerData;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class BannerLogAppender implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Captured at construction and not checked for null here, so fillBannerEvent receives exactly
     * what the caller passed.
     */
    private final BannerData banner;

    BannerLogAppender(BannerData banner) {
        this.banner = banner;
    }

    @Override
    public LogEventModel process(LogEventModel logEventModel) {
        // When a patch handles this method, the patched model is returned and the banner fill is
        // skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{logEventModel}, this, changeQuickRedirect, false, 7999,
                new Class[]{LogEventModel.class}, LogEventModel.class);
        if (result.isSupported) {
            return (LogEventModel) result.result;
        }
        return RecommendTabFragment.fillBannerEvent(banner, logEventModel);
    }
}

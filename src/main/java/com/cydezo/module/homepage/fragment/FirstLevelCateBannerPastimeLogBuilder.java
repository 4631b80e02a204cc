/*
 * Analytics callback keeping one category banner. The client calls process with an event, and the
 * callback returns what FirstLevelFragment.bannerShowPastimeLog produces from the banner and that
 * event.
 */
package com.cydezo.module.homepage.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.homepage.entity.CateBanner;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class FirstLevelCateBannerPastimeLogBuilder implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final CateBanner cateBanner;

    FirstLevelCateBannerPastimeLogBuilder(CateBanner cateBanner) {
        this.cateBanner = cateBanner;
    }

    @Override
    public LogEventModel process(LogEventModel builder) {
        // The cast result comes from the patched body when one is installed; otherwise control
        // falls through to the fragment's static builder.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{builder}, this, changeQuickRedirect, false, 7639, new Class[]{LogEventModel.class}, LogEventModel.class);
        return proxy.isSupported ? (LogEventModel) proxy.result : FirstLevelFragment.bannerShowPastimeLog(this.cateBanner, builder);
    }
}

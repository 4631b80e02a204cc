/*
 * Supplies a hot-patchable analytics callback tied to one CateBanner. Robust's PatchProxy is asked
 * first and, when a patch claims the call, its result is returned; otherwise the event is passed
 * on to CateSubConcreteFragment.setBannerImgEvent4.
 */
package com.cydezo.module.homepage.recreation.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.homepage.entity.CateBanner;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class CateBannerLogDecorator implements AnalyticsClient.EventCallback {

    public static ChangeQuickRedirect quickRedirect;
    /**
     * Fixed at construction and handed on with every event this callback processes.
     */
    private final CateBanner banner;

    CateBannerLogDecorator(CateBanner banner) {
        this.banner = banner;
    }

    @Override
    public LogEventModel process(LogEventModel logEventModel) {
        // If a patch answers, CateSubConcreteFragment is not called at all.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{logEventModel}, this, quickRedirect, false, 8234, new Class[]{LogEventModel.class}, LogEventModel.class);
        if (result.isSupported) {
            return (LogEventModel) result.result;
        } else {
            return CateSubConcreteFragment.setBannerImgEvent4(banner, logEventModel);
        }
    }
}

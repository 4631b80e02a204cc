/*
 * Binds one category banner to an analytics event callback; when the client calls process,
 * CateSubConcreteFragment.setBannerImgEvent1 builds the returned model from that banner and the
 * input.
 */
package com.cydezo.module.homepage.recreation.fragment;

import com.cydezo.module.homepage.entity.CateBanner;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class CateBannerClickLogEvent implements AnalyticsClient.EventCallback {
    private final CateBanner banner;

    CateBannerClickLogEvent(CateBanner banner) {
        this.banner = banner;
    }

    @Override
    public LogEventModel process(LogEventModel logEventModel) {
        return CateSubConcreteFragment.setBannerImgEvent1(banner, logEventModel);
    }
}

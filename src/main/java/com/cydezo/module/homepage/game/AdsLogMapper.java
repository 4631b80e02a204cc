/*
 * Analytics callback that fills a log event for one ad. process hands the incoming LogEventModel
 * and the captured AdsBean to ListFragment.fillAdsExposeEvent and returns whatever model that call
 * gives back.
 */
package com.cydezo.module.homepage.game;

import com.dalnolia.live.tv.model.bean.AdsBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class AdsLogMapper implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect redirect; // robust
    /**
     * The ad captured at construction, passed unchanged on every process call.
     */
    private final AdsBean adsBean;

    AdsLogMapper(AdsBean adsBean) {
        this.adsBean = adsBean;
    }

    @Override
    public LogEventModel process(LogEventModel it) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{it}, this, redirect, false, 7774, new Class[]{LogEventModel.class}, LogEventModel.class);
        // When the patch proxy reports the call supported, its result replaces the fill below.
        if (result.isSupported) { return (LogEventModel) result.result; }
        return ListFragment.fillAdsExposeEvent(adsBean, it);
    }
}

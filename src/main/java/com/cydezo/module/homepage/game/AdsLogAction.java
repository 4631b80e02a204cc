/*
 * Analytics event callback that captures one AdsBean when it is built. When the analytics client
 * calls process, it fills the event model through ListFragment.fillAdsClickEvent and returns the
 * result.
 */
package com.cydezo.module.homepage.game;

import com.dalnolia.live.tv.model.bean.AdsBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class AdsLogAction implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor, so every process call fills events for the same ad.
     */
    private final AdsBean ads;

    AdsLogAction(AdsBean adsBean) {
        this.ads = adsBean;
    }

    @Override
    public LogEventModel process(LogEventModel logEventModel) {
        // If a patched implementation supports this method, its result is returned as is and the
        // fill below does not run.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{logEventModel}, this, changeQuickRedirect, false, 7779, new Class[]{LogEventModel.class}, LogEventModel.class);
        if (result.isSupported) {
            return (LogEventModel) result.result;
        }
        return ListFragment.fillAdsClickEvent(this.ads, logEventModel);
    }
}

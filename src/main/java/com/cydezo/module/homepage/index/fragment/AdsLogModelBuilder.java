/*
 * Adapts a stored AdsBean to the analytics client's event callback. Each model it is asked to
 * process is filled by RecommendTabFragment.fillAdsExposureEvent with that bean and returned.
 */
package com.cydezo.module.homepage.index.fragment;

import com.dalnolia.live.tv.model.bean.AdsBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class AdsLogModelBuilder implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect patchRedirect;
    private final AdsBean adsBean;

    AdsLogModelBuilder(AdsBean adsBean) {
        this.adsBean = adsBean;
    }

    @Override
    public LogEventModel process(LogEventModel model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, patchRedirect, false, 8002,
                new Class[]{LogEventModel.class}, LogEventModel.class);
        // When the patch redirect reports the call as supported, its result replaces the normal
        // body and is returned cast to the model type.
        if (result.isSupported) {
            return (LogEventModel) result.result;
        }
        return RecommendTabFragment.fillAdsExposureEvent(adsBean, model);
    }
}

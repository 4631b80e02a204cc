/*
 * Adds tab details to an analytics event: process passes the incoming LogEventModel, together with
 * the tab captured at construction, to RecreationFragment$1.fillTabLog. A Robust patch check runs
 * first and can supply the result instead.
 */
package com.cydezo.module.homepage.recreation.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.homepage.entity.TabBean;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class RecreationTabLogMapperC implements AnalyticsClient.EventCallback {

    /**
     * PatchProxy reads this on every process call; being static, one value serves every instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set once in the constructor, so every event this mapper handles is filled from the same tab.
     */
    private final TabBean tab;

    RecreationTabLogMapperC(TabBean tab) {
        this.tab = tab;
    }

    @Override
    public LogEventModel process(LogEventModel model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 8286, new Class[]{LogEventModel.class}, LogEventModel.class);
        // If a patch handles the call, its result is returned and fillTabLog is skipped.
        if (result.isSupported) {
            return (LogEventModel) result.result;
        }
        // The tab is not checked for null, so a null one reaches the fill method unchanged.
        return RecreationFragment$1.fillTabLog(this.tab, model);
    }
}

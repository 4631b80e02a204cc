/*
 * Analytics callback bound to one TabBean; process forwards that tab and each event to
 * IndexFragment.buildTabSpaViewLog and returns the helper's result.
 */
package com.cydezo.module.homepage.index.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.homepage.entity.TabBean;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class IndexTabAltLogFilter implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * IndexTabLogFilter holds the same kind of tab but calls buildTabSpaViewLogForResume instead,
     * so pick the class by the helper wanted.
     */
    private final TabBean tab;

    IndexTabAltLogFilter(TabBean tab) {
        this.tab = tab;
    }

    @Override
    public LogEventModel process(LogEventModel log) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{log}, this, changeQuickRedirect, false, 7954,
                new Class[]{LogEventModel.class}, LogEventModel.class);
        if (result.isSupported) {
            return (LogEventModel) result.result;
        }
        return IndexFragment.buildTabSpaViewLog(tab, log);
    }
}

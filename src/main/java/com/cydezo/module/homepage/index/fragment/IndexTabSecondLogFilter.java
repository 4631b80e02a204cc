/*
 * Carries one TabBean into an analytics callback and forwards it, with each event, to the static
 * buildTabSpaViewLog on IndexFragment$2, returning that result.
 */
package com.cydezo.module.homepage.index.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.homepage.entity.TabBean;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class IndexTabSecondLogFilter implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final TabBean tab;

    IndexTabSecondLogFilter(TabBean tab) {
        this.tab = tab;
    }

    @Override
    public LogEventModel process(LogEventModel log) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{log}, this, changeQuickRedirect, false, 7961,
                new Class[]{LogEventModel.class}, LogEventModel.class);
        if (result.isSupported) {
            return (LogEventModel) result.result;
        }
        // The helper lives on IndexFragment$2, not IndexFragment, though the method name matches
        // the one IndexTabAltLogFilter calls.
        return IndexFragment$2.buildTabSpaViewLog(tab, log);
    }
}

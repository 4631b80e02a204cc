/*
 * Binds a TabBean to an analytics callback whose process returns
 * IndexFragment.buildTabSpaViewLogForResume applied to that tab and the incoming event.
 */
package com.cydezo.module.homepage.index.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.homepage.entity.TabBean;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class IndexTabLogFilter implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final TabBean tab;

    IndexTabLogFilter(TabBean tab) {
        this.tab = tab;
    }

    @Override
    public LogEventModel process(LogEventModel log) {
        // Only the event goes to PatchProxy; the tab stays out of the argument array, so a
        // redirect sees just the event and this instance.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{log}, this, changeQuickRedirect, false, 7953,
                new Class[]{LogEventModel.class}, LogEventModel.class);
        if (result.isSupported) {
            return (LogEventModel) result.result;
        }
        return IndexFragment.buildTabSpaViewLogForResume(tab, log);
    }
}

/*
 * Analytics callback with no state whose single shared instance passes each event to
 * IndexFragment.buildLeaveLog and returns what that method returns, unless a patch redirect
 * answers.
 */
package com.cydezo.module.homepage.index.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class IndexAltLogFilter implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * With the constructor private and no fields, this one instance can be reused for every event.
     */
    static final AnalyticsClient.EventCallback instance = new IndexAltLogFilter();

    private IndexAltLogFilter() {
        //do nothing
    }

    @Override
    public LogEventModel process(LogEventModel log) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{log}, this, changeQuickRedirect, false, 7957,
                new Class[]{LogEventModel.class}, LogEventModel.class);
        if (result.isSupported) {
            return (LogEventModel) result.result;
        }
        return IndexFragment.buildLeaveLog(log);
    }
}

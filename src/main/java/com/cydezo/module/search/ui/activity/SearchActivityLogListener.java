/*
 * Analytics callback that hands each logged event to SearchActivity2.attachSearchUrl and returns
 * that method's result to the analytics client. The activity decides what the returned model
 * contains.
 */
package com.cydezo.module.search.ui.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class SearchActivityLogListener implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SearchActivity2 activity;

    SearchActivityLogListener(SearchActivity2 searchActivity2) {
        this.activity = searchActivity2;
    }

    @Override
    public LogEventModel process(LogEventModel event) {
        // An installed Robust patch may supply the returned model itself, in which case the
        // activity is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 13209, new Class[]{LogEventModel.class}, LogEventModel.class);
        if (proxyResult.isSupported) {
            return (LogEventModel) proxyResult.result;
        }
        // Whatever the activity returns, including the same event object or a different one, is
        // passed straight back to the analytics client.
        return this.activity.attachSearchUrl(event);
    }
}

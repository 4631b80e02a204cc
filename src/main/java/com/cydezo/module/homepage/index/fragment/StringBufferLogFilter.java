/*
 * Analytics callback holding a StringBuffer; process passes it with each event to
 * RecommendTabFragment.fillCategoryEvent and returns that result.
 */
package com.cydezo.module.homepage.index.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class StringBufferLogFilter implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The reference is stored, not copied, so whatever the buffer holds when process runs is what
     * the helper receives, including appends made after construction.
     */
    private final StringBuffer buffer;

    StringBufferLogFilter(StringBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public LogEventModel process(LogEventModel logEventModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{logEventModel}, this, changeQuickRedirect, false, 8010,
                new Class[]{LogEventModel.class}, LogEventModel.class);
        if (result.isSupported) {
            return (LogEventModel) result.result;
        }
        return RecommendTabFragment.fillCategoryEvent(buffer, logEventModel);
    }
}

/*
 * Analytics callback for one TextLinkBean: process hands the link and each event to
 * RecommendTabFragment.fillTextLinkClick and returns what it returns, unless a patch redirect
 * answers first.
 */
package com.cydezo.module.homepage.index.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.homepage.entity.TextLinkBean;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class TextLinkLogFilter implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final and set only in the constructor, so one instance always pairs events with the same
     * link.
     */
    private final TextLinkBean textLink;

    TextLinkLogFilter(TextLinkBean textLink) {
        this.textLink = textLink;
    }

    @Override
    public LogEventModel process(LogEventModel log) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{log}, this, changeQuickRedirect, false, 8008,
                new Class[]{LogEventModel.class}, LogEventModel.class);
        if (result.isSupported) {
            return (LogEventModel) result.result;
        }
        return RecommendTabFragment.fillTextLinkClick(textLink, log);
    }
}

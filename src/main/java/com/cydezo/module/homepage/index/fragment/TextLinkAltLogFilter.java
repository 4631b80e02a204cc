/*
 * Binds one TextLinkBean to an analytics callback that returns
 * RecommendTabFragment.fillTextLinkExposure for that link and each incoming event.
 */
package com.cydezo.module.homepage.index.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.homepage.entity.TextLinkBean;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class TextLinkAltLogFilter implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * TextLinkLogFilter wraps the same bean type but calls fillTextLinkClick, so the two classes
     * differ in which helper they reach.
     */
    private final TextLinkBean textLink;

    TextLinkAltLogFilter(TextLinkBean textLink) {
        this.textLink = textLink;
    }

    @Override
    public LogEventModel process(LogEventModel log) {
        // A supported redirect short-circuits the helper, and its event is returned instead.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{log}, this, changeQuickRedirect, false, 8009,
                new Class[]{LogEventModel.class}, LogEventModel.class);
        if (result.isSupported) {
            return (LogEventModel) result.result;
        }
        return RecommendTabFragment.fillTextLinkExposure(textLink, log);
    }
}

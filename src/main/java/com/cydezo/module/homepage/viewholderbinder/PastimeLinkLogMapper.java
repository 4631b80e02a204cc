/*
 * Analytics event callback that keeps one TextLinkBean for its whole life.
 */
package com.cydezo.module.homepage.viewholderbinder;

import com.cydezo.module.homepage.entity.TextLinkBean;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

/**
 * 埋点回调，交给 LiveInfoHeaderBinder 处理
 */
public final class PastimeLinkLogMapper implements AnalyticsClient.EventCallback {
    private final TextLinkBean textLink;

    PastimeLinkLogMapper(TextLinkBean textLink) {
        this.textLink = textLink;
    }

    @Override
    public LogEventModel process(LogEventModel input) {
        // The event is handed on with the stored link, and
        // LiveInfoHeaderBinder.applyPastimeLinkText decides what comes back to the analytics
        // client.
        return LiveInfoHeaderBinder.applyPastimeLinkText(textLink, input);
    }
}

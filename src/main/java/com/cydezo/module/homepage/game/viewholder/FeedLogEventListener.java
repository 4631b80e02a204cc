/*
 * Fills in the analytics event sent when a feed's text link is clicked. When the analytics client
 * calls process, the model goes to GameFeedViewHolder.buildLogEvent, which sets the event name to
 * the link text. GameFeedViewHolder.onTextLinkClick creates one instance per tracked click.
 */
package com.cydezo.module.homepage.game.viewholder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.homepage.entity.FeedBean;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class FeedLogEventListener implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect patchRedirect;
    private final FeedBean feed;

    FeedLogEventListener(FeedBean feed) {
        this.feed = feed;
    }

    @Override
    public LogEventModel process(LogEventModel model) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{model}, this, patchRedirect, false, 7842, new Class[]{LogEventModel.class}, LogEventModel.class);
        if (proxy.isSupported) {
            return (LogEventModel) proxy.result;
        }
        return GameFeedViewHolder.buildLogEvent(feed, model);
    }
}

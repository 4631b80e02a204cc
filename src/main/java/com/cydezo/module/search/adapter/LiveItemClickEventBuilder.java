/*
 * Carries a search result's list position and live entry into an analytics event callback. Its
 * process step delegates to SearchLiveAdapter.fillItemClickEvent, which stamps the position and
 * uid onto the event model and returns it.
 */
package com.cydezo.module.search.adapter;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class LiveItemClickEventBuilder implements AnalyticsClient.EventCallback {
    LiveItemClickEventBuilder(int position, com.cydezo.module.search.model.SearchResultLive live) {
        this.position = position;
        this.live = live;
    }

    @Override
    public LogEventModel process(LogEventModel logEventModel) {
        return com.cydezo.module.search.adapter.SearchLiveAdapter.fillItemClickEvent(position, live,
                logEventModel);
    }

    private final int position;
    private final com.cydezo.module.search.model.SearchResultLive live;
}

/*
 * Analytics callback used when the container of a live row is tapped. process passes the stored
 * position and entry to SearchLiveAdapter.fillRecommendClickEvent, which sets list index and uid
 * and returns the same model.
 */
package com.cydezo.module.search.adapter;

import com.cydezo.module.search.model.SearchResultLive;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class LiveRecommendClickEventBuilder implements AnalyticsClient.EventCallback {
    LiveRecommendClickEventBuilder(int position, SearchResultLive live) {
        this.position = position;
        this.live = live;
    }

    @Override
    public LogEventModel process(LogEventModel logEventModel) {
        return com.cydezo.module.search.adapter.SearchLiveAdapter.fillRecommendClickEvent(position, live,
                logEventModel);
    }

    private final int position;
    private final com.cydezo.module.search.model.SearchResultLive live;
}

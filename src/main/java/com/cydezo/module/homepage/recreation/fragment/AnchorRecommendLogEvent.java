/*
 * Wraps one recommended anchor as an analytics event callback, so its click event is filled only
 * when the client calls process.
 */
package com.cydezo.module.homepage.recreation.fragment;

import com.cydezo.module.homepage.entity.RecommendAnchorBean;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class AnchorRecommendLogEvent implements AnalyticsClient.EventCallback {
    private final RecommendAnchorBean anchor;

    AnchorRecommendLogEvent(RecommendAnchorBean anchor) {
        this.anchor = anchor;
    }

    @Override
    public LogEventModel process(LogEventModel input) {
        // The returned model is whatever RecreationRecommendFragment.fillAnchorClickEvent builds
        // from the anchor captured at construction and the client's input.
        return RecreationRecommendFragment.fillAnchorClickEvent(anchor, input);
    }
}

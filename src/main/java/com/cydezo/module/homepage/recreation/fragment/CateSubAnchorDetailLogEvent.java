/*
 * Holds one recommended anchor until the analytics client calls process. The event model then
 * comes from CateSubConcreteFragment.setAnchorDetailEvent, given that anchor and the client's
 * input.
 */
package com.cydezo.module.homepage.recreation.fragment;

import com.cydezo.module.homepage.entity.RecommendAnchorBean;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class CateSubAnchorDetailLogEvent implements AnalyticsClient.EventCallback {
    private final RecommendAnchorBean anchor;

    CateSubAnchorDetailLogEvent(RecommendAnchorBean anchor) {
        this.anchor = anchor;
    }

    @Override
    public LogEventModel process(LogEventModel input) {
        return CateSubConcreteFragment.setAnchorDetailEvent(anchor, input);
    }
}

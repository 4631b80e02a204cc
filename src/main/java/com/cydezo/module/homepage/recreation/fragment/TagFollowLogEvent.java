/*
 * Holds one Tag until the analytics client calls process. CateSubConcreteFragment.setTagEvent1
 * then builds the returned model from that tag and the input.
 */
package com.cydezo.module.homepage.recreation.fragment;

import com.cydezo.module.homepage.entity.Tag;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class TagFollowLogEvent implements AnalyticsClient.EventCallback {
    private final Tag tag;

    TagFollowLogEvent(Tag tag) {
        this.tag = tag;
    }

    @Override
    public LogEventModel process(LogEventModel input) {
        return CateSubConcreteFragment.setTagEvent1(tag, input);
    }
}

/*
 * Holds one Tag until the analytics client calls process. CateSubConcreteFragment.setTagEvent3
 * then builds the returned model from that tag and the input.
 */
package com.cydezo.module.homepage.recreation.fragment;

import com.cydezo.module.homepage.entity.Tag;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class TagClickLogEvent implements AnalyticsClient.EventCallback {
    private final Tag tag;

    TagClickLogEvent(Tag tag) {
        this.tag = tag;
    }

    @Override
    public LogEventModel process(LogEventModel input) {
        return CateSubConcreteFragment.setTagEvent3(tag, input);
    }
}

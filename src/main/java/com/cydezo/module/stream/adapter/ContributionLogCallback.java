/*
 * Analytics callback for a tapped contribution row: process passes the model to
 * ContributionAdapter.attachUserEvent, which stamps the held user's uid as the event name.
 */
package com.cydezo.module.stream.adapter;

import la.ixlevel.live.models.User;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class ContributionLogCallback implements AnalyticsClient.EventCallback {
    private final User user;

    ContributionLogCallback(User user){
        this.user = user;
    }

    @Override
    public LogEventModel process(LogEventModel model){
        return ContributionAdapter.attachUserEvent(this.user, model);
    }
}

/*
 * Serializable body for the logs POST. The array constructor fills only events and leaves common
 * null; @Keep keeps the field names from being shrunk away.
 */
package com.cydezo.biz.strategy.analytics;

import android.support.annotation.Keep;

import java.io.Serializable;

import tv.fennevel.analytics.LogEventModel;

@Keep
public class EventRequest implements Serializable {
    public LogEventModel common;
    public LogEventModel[] events;

    public EventRequest() {
    }

    public EventRequest(LogEventModel[] events) {
        this.events = events;
    }
}

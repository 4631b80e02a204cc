/*
 * Shared stateless callback that onResume passes to the analytics client, which labels the tracked
 * event as a page view.
 */
package com.cydezo.module.viewhistory.activity;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class ViewEventFormatter implements AnalyticsClient.EventCallback {
  static final AnalyticsClient.EventCallback INSTANCE = new ViewEventFormatter();

  private ViewEventFormatter() {}

  @Override
  public LogEventModel process(LogEventModel model) {
    return MyHistoryActivity.pageViewEvent(model);
  }
}

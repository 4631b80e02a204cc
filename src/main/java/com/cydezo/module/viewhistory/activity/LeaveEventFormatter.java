/*
 * Shared stateless callback that onPause passes to the analytics client, which labels the tracked
 * event as a page leave.
 */
package com.cydezo.module.viewhistory.activity;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class LeaveEventFormatter implements AnalyticsClient.EventCallback {
  static final AnalyticsClient.EventCallback INSTANCE = new LeaveEventFormatter();

  private LeaveEventFormatter() {}

  @Override
  public LogEventModel process(LogEventModel model) {
    return MyHistoryActivity.pageLeaveEvent(model);
  }
}

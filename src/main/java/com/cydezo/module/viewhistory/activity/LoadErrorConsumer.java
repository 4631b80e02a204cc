/*
 * Sends a failure of a next-page load to onRefreshError, which also hides the state view before
 * showing the reload button.
 */
package com.cydezo.module.viewhistory.activity;

public final class LoadErrorConsumer implements io.reactivex.functions.Consumer {
  private final MyHistoryActivity activity;

  LoadErrorConsumer(MyHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public void accept(Object obj) {
    activity.onRefreshError((Throwable) obj);
  }
}

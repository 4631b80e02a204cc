/*
 * Sends a failure of the first page load in initView to onError, which stops the spinner and shows
 * the reload button.
 */
package com.cydezo.module.viewhistory.activity;

public final class HistoryErrorConsumer implements io.reactivex.functions.Consumer {
  private final MyHistoryActivity activity;

  HistoryErrorConsumer(MyHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public void accept(Object obj) {
    activity.onError((Throwable) obj);
  }
}

/*
 * Sends a failure of a pull-to-refresh reload of page one to onError, which stops the spinner and
 * shows the reload button.
 */
package com.cydezo.module.viewhistory.activity;

public final class LoadMoreErrorConsumer implements io.reactivex.functions.Consumer {
  private final MyHistoryActivity activity;

  LoadMoreErrorConsumer(MyHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public void accept(Object obj) {
    activity.onError((Throwable) obj);
  }
}

package com.cydezo.module.viewhistory.activity;

/**
 * Sends a failure of the reload-button request for page one to onError, which stops the spinner
 * and shows the reload button.
 */
public final class RefreshErrorConsumer implements io.reactivex.functions.Consumer {
  private final MyHistoryActivity activity;

  RefreshErrorConsumer(MyHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public void accept(Object obj) {
    activity.onError((Throwable) obj);
  }
}

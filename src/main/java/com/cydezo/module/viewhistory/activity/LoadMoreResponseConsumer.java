/*
 * Receives the page-one response from a pull-to-refresh and hands it to the activity's shared
 * response handler.
 */
package com.cydezo.module.viewhistory.activity;

import tv.fennevel.api.impl.model.GeneralResponse;

public final class LoadMoreResponseConsumer implements io.reactivex.functions.Consumer {
  private final MyHistoryActivity activity;

  LoadMoreResponseConsumer(MyHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public void accept(Object obj) {
    activity.onResponse((GeneralResponse) obj);
  }
}

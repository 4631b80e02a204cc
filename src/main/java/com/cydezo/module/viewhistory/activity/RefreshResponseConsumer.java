/*
 * Receives the page-one response requested by the reload button and hands it to the activity's
 * shared response handler.
 */
package com.cydezo.module.viewhistory.activity;

import tv.fennevel.api.impl.model.GeneralResponse;

public final class RefreshResponseConsumer implements io.reactivex.functions.Consumer {
  private final MyHistoryActivity activity;

  RefreshResponseConsumer(MyHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public void accept(Object obj) {
    activity.onResponse((GeneralResponse) obj);
  }
}

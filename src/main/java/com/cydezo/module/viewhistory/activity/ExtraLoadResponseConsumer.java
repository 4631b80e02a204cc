/*
 * Receives the response to a next-page request made by scrolling to the end of the list and hands
 * it to the activity's shared response handler.
 */
package com.cydezo.module.viewhistory.activity;

import tv.fennevel.api.impl.model.GeneralResponse;

public final class ExtraLoadResponseConsumer implements io.reactivex.functions.Consumer {
  private final MyHistoryActivity activity;

  ExtraLoadResponseConsumer(MyHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public void accept(Object obj) {
    activity.onResponse((GeneralResponse) obj);
  }
}

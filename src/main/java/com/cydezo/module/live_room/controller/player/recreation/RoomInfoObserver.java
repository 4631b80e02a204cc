/*
 * LiveData observer that casts each new value to NewRoomInfoModel and hands it to
 * onRoomInfoLoaded; a value of any other type throws ClassCastException.
 */
package com.cydezo.module.live_room.controller.player.recreation;

import android.arch.lifecycle.Observer;

import com.cydezo.biz.core.model.NewRoomInfoModel;

public final class RoomInfoObserver implements Observer {
  private final RecreationPlayerController view;

  RoomInfoObserver(RecreationPlayerController view) {
    this.view = view;
  }

  @Override
  public void onChanged(Object o) {
    view.onRoomInfoLoaded((NewRoomInfoModel) o);
  }
}

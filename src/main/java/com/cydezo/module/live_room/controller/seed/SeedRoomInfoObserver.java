/*
 * LiveData observer that SeedController registers for room info; each change is cast to
 * NewRoomInfoModel and passed to onRoomInfoChanged, which sets visibility and loading.
 */
package com.cydezo.module.live_room.controller.seed;

import android.arch.lifecycle.Observer;

import com.cydezo.biz.core.model.NewRoomInfoModel;

public final class SeedRoomInfoObserver implements Observer {

    private final SeedController controller;



    SeedRoomInfoObserver(SeedController controller) {

        this.controller = controller;

    }



    @Override

    public void onChanged(Object o) {

        controller.onRoomInfoChanged((NewRoomInfoModel)o);

    }

}

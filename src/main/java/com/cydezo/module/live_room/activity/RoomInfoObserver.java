/*
 * Observer that hands each delivered value to the activity's onRoomInfoLoaded as a
 * NewRoomInfoModel, unless a Robust patch handles the call first.
 */
package com.cydezo.module.live_room.activity;

import android.arch.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.model.NewRoomInfoModel;

public final class RoomInfoObserver implements Observer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final RecreationLiveActivity activity;

    RoomInfoObserver(RecreationLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 8634, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The raw Observer delivers an Object, so a non-null value of any other type throws
        // ClassCastException here.
        this.activity.onRoomInfoLoaded((NewRoomInfoModel) data);
    }
}

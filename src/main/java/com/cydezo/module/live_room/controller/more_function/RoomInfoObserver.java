package com.cydezo.module.live_room.controller.more_function;

import android.arch.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.model.NewRoomInfoModel;

/**
 * Forwards each room info emission to the controller (MoreFunctionController or ThirdFunctionController).
 * The raw Observer casts every value to NewRoomInfoModel, and a null value reaches the controller.
 */
public final class RoomInfoObserver implements Observer {
    public static ChangeQuickRedirect patchRedirect;

    private final MoreFunctionController controller;

    private final ThirdFunctionController owner;

    RoomInfoObserver(MoreFunctionController controller) {
        this.controller = controller;
        this.owner = null;
    }

    RoomInfoObserver(ThirdFunctionController owner) {
        this.controller = null;
        this.owner = owner;
    }

    @Override
    public void onChanged(Object o) {
        if (PatchProxy.proxy(new Object[]{o}, this, patchRedirect, false, 11014,
                new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        if (owner != null) {
            owner.onRoomInfoChanged((NewRoomInfoModel) o);
            return;
        }
        controller.updateRoomInfo((NewRoomInfoModel) o);
    }
}

/*
 * Lifecycle Observer that feeds each NewRoomInfoExtendModel value it is given to
 * LiveTopPresenter.updateFollowState.
 */
package com.cydezo.module.live_room.controller.live_top;

import android.arch.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.model.NewRoomInfoExtendModel;

public final class RoomInfoExtendObserver implements Observer {
    public static ChangeQuickRedirect patchRedirect;

    private final LiveTopPresenter presenter;

    RoomInfoExtendObserver(LiveTopPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onChanged(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, patchRedirect, false, 10926, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // This is a raw Observer, so the value arrives as Object and is cast here; a null emission
        // reaches updateFollowState as null.
        presenter.updateFollowState((NewRoomInfoExtendModel) data);
    }
}

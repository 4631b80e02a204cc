/*
 * Click listener that binds one NewRoomInfoModel to the LiveTopController at creation. On each
 * click it forwards that room info and the clicked View to onUserCardClick.
 */
package com.cydezo.module.live_room.controller.live_top;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.model.NewRoomInfoModel;

public final class RoomInfoClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    private final LiveTopController presenter;
    /**
     * The reference is captured at construction, so this listener keeps passing the same model
     * object even after the controller receives a newer one.
     */
    private final NewRoomInfoModel roomInfo;

    RoomInfoClickListener(LiveTopController presenter, NewRoomInfoModel roomInfo) {
        this.presenter = presenter;
        this.roomInfo = roomInfo;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 10896, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        presenter.onUserCardClick(roomInfo, view);
    }
}

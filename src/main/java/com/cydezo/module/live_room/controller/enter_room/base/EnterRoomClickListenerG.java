/*
 * Click listener that carries one room-join notification and, on each tap, hands it with the
 * tapped view to the controller's onGeneralNameClick handler.
 */
package com.cydezo.module.live_room.controller.enter_room.base;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.RoomJoinNotify;

public final class EnterRoomClickListenerG implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private final RoomJoinNotify notify;
    private final BaseEnterRoomController view;

    EnterRoomClickListenerG(BaseEnterRoomController view, RoomJoinNotify notify) {
        this.view = view;
        this.notify = notify;
    }

    @Override
    public void onClick(View v) {
        // If a redirect registered in patchRedirect reports the call as handled, the controller is
        // not called.
        if (!PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 9889, new Class[]{View.class}, Void.TYPE).isSupported) {
            this.view.onGeneralNameClick(this.notify, v);
        }
    }
}

/*
 * Click listener that remembers one BaseEnterRoomController and the join notification it was built
 * for. On click it calls the controller's onHighUserClick with that notification and the clicked
 * view.
 */
package com.cydezo.module.live_room.controller.enter_room.base;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.RoomJoinNotify;

public final class EnterRoomAvatarClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private final BaseEnterRoomController view;
        private final RoomJoinNotify notify;

        EnterRoomAvatarClickListener(BaseEnterRoomController view, RoomJoinNotify notify) {
            this.view = view;
            this.notify = notify;
        }

        /**
         * Called when a view has been clicked.
         *
         * @param v The view that was clicked.
         */
        @Override
        public void onClick(View v) {
            // The notification is fixed at construction, so every click on this listener refers to
            // the same joining user.
            if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 9876, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            view.onHighUserClick(notify, v);
        }
}

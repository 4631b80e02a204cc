/*
 * Holds one LiveTopController reference set at construction, and sends each adapter click through
 * a patch check before the controller call.
 */
package com.cydezo.module.live_room.controller.live_top;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.live_room.adapter.OnlineUsersAdapter;

import la.ixlevel.live.models.User;

/**
 * Adapter click callback that forwards position, user and flag unchanged to the controller's
 * showUserCard.
 */
public final class OnlineUserClickListener implements OnlineUsersAdapter.OnUserClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private final LiveTopController view;

    OnlineUserClickListener(LiveTopController liveTopController) {
        this.view = liveTopController;
    }

    @Override
    public void onUserClick(int i, User user, boolean z) {
        // The boolean goes into the proxy argument array boxed as a Byte, 1 for true and 0 for
        // false, while its declared type stays Boolean.TYPE.
        if (!PatchProxy.proxy(new Object[]{new Integer(i), user, new Byte(z ? (byte) 1 : 0)}, this, patchRedirect, false, 10889, new Class[]{Integer.TYPE, User.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            this.view.showUserCard(i, user, z);
        }
    }
}

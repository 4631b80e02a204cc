/*
 * Click handler for a level-up notification view. On each click it passes the notify user's uid,
 * nickname and nobleInfo to DanmuAdapter.postNobleDanmuEvent.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.UserLevelUpNotify;

public final class LevelUpClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DanmuAdapter adapter;
    private final UserLevelUpNotify levelUpNotify;

    LevelUpClickListener(DanmuAdapter adapter, UserLevelUpNotify levelUpNotify) {
        this.adapter = adapter;
        this.levelUpNotify = levelUpNotify;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9325, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike the span-click listeners, this one does not pass the tapped view on. Only user
        // data reaches the adapter, and levelUpNotify.user must be non-null when tapped.
        adapter.postNobleDanmuEvent(this.levelUpNotify.user.uid, this.levelUpNotify.user.nickname, this.levelUpNotify.user.nobleInfo);
    }
}

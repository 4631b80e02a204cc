/*
 * Converts a click on a follow notice into DanmuAdapter.postNobleDanmuEvent, using the uid,
 * nickname and nobleInfo of the FollowedNotify's user.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.FollowedNotify;

public final class AdapterFollowedClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DanmuAdapter adapter;
    private final FollowedNotify followedNotify;

    AdapterFollowedClickListener(DanmuAdapter adapter, FollowedNotify followedNotify) {
        this.adapter = adapter;
        this.followedNotify = followedNotify;
    }

    @Override
    public void onClick(View view) {
        // A Robust patch in changeQuickRedirect may take over; when it reports supported, no event
        // is posted.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9350, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // Unlike the span-click listeners, the clicked view is not passed on, only the user data;
        // followedNotify.user must be non-null here.
        adapter.postNobleDanmuEvent(followedNotify.user.uid, followedNotify.user.nickname, followedNotify.user.nobleInfo);
    }
}

/*
 * Forwards a tap on a followed-notice item to the GameDanmuAdapter that created it, passing along
 * the FollowedNotify captured at construction and the tapped view.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.FollowedNotify;

public final class DanmuFollowedClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final GameDanmuAdapter adapter;
    private final FollowedNotify followedNotify;

    DanmuFollowedClickListener(GameDanmuAdapter adapter, FollowedNotify followedNotify) {
        this.adapter = adapter;
        this.followedNotify = followedNotify;
    }

    @Override
    public void onClick(View v) {
        // A Robust patch registered for this method takes over the click when isSupported is true,
        // so the adapter is not called.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9462, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        adapter.onFollowedNameClick(followedNotify, v);
    }
}

/*
 * Click handler for a room-join notification view. On each tap it sends the uid, nickname and
 * nobleInfo of joinNotify.user to DanmuAdapter.postNobleDanmuEvent.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.RoomJoinNotify;

public final class RoomJoinClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DanmuAdapter adapter;
    private final NewDanmuSocketModel model;
    private final RoomJoinNotify joinNotify;

    /**
     * The constructor is package-private and stores a model along with the join notify.
     */
    RoomJoinClickListener(DanmuAdapter adapter, NewDanmuSocketModel model, RoomJoinNotify joinNotify) {
        this.adapter = adapter;
        this.model = model;
        this.joinNotify = joinNotify;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9316, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only joinNotify is read here. The tapped view is not passed on, and joinNotify.user must
        // be non-null at click time.
        adapter.postNobleDanmuEvent(joinNotify.user.uid, joinNotify.user.nickname, joinNotify.user.nobleInfo);
    }
}

/*
 * LiveData observer for room info that holds the norms response captured at construction. On each
 * change it passes that response and the new room model to NormsSubscriber.showSendDialog.
 */
package com.cydezo.module.live_room.controller.red_packet;

import android.arch.lifecycle.Observer;

import com.cydezo.biz.core.model.NewRoomInfoModel;

import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * room info config observer
 */
public final class RedPacketConfigObserver implements Observer {

    private final RedPacketPresenter.NormsSubscriber listener;

    private final GeneralResponse response;

    RedPacketConfigObserver(RedPacketPresenter.NormsSubscriber listener, GeneralResponse response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void onChanged(Object roomModel) {
        // A null room model casts without error, and showSendDialog ignores it, so the observer
        // stays registered until real room info arrives.
        listener.showSendDialog(response, (NewRoomInfoModel) roomModel);
    }
}

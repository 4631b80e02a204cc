/*
 * Success consumer for the gift-config request made in GiftListPresenter.fetchGiftConfig. It
 * captures the room info and both AR flags when the request starts, then casts the response and
 * hands everything to onGiftConfigFetched, so the presenter filters against the room seen at
 * request time.
 */
package com.cydezo.module.live_room.controller.gift_bag_list_new;

import com.cydezo.biz.core.model.NewRoomInfoModel;

import io.reactivex.functions.Consumer;

import la.ixlevel.live.models.GiftConfig;
import la.ixlevel.live.models.data.VersionListData;

import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * 获取礼物配置请求返回的处理器
 */
public final class GiftConfigResponseConsumer implements Consumer {
    private final GiftListPresenter presenter;
    private final NewRoomInfoModel roomInfo;
    private final boolean arRoom;
    private final boolean showArGift;

    GiftConfigResponseConsumer(GiftListPresenter presenter, NewRoomInfoModel roomInfo, boolean arRoom, boolean showArGift) {
        this.presenter = presenter;
        this.roomInfo = roomInfo;
        this.arRoom = arRoom;
        this.showArGift = showArGift;
    }

    @Override
    public void accept(Object giftConfigResponse) throws Exception {
        presenter.onGiftConfigFetched(roomInfo, arRoom, showArGift, (GeneralResponse<VersionListData<GiftConfig>>) giftConfigResponse);
    }
}

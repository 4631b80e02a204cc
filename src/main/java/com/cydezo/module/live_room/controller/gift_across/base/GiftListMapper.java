/*
 * Stateless RxJava map function shared through INSTANCE. It casts each response and delegates to
 * extractBannerList, so a null list surfaces as an error in the stream.
 */
package com.cydezo.module.live_room.controller.gift_across.base;

import com.dalnolia.live.tv.model.GiftBannerModel;

import io.reactivex.functions.Function;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;

public final class GiftListMapper implements Function {

    static final Function INSTANCE = new GiftListMapper();

    private GiftListMapper() {
    }

    @Override
    public Object apply(Object o) throws Exception {
        return GiftAcrossConfigViewModel.extractBannerList((GeneralResponse<ListData<GiftBannerModel>>) o);
    }
}

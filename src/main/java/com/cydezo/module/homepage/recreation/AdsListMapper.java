/*
 * Adapts the static mapAds conversion to an RxJava Function, so the ad request in loadHotRooms can
 * turn its model into list items.
 */
package com.cydezo.module.homepage.recreation;

import com.dalnolia.live.tv.model.RecreationAdsModel;

import io.reactivex.functions.Function;

public final class AdsListMapper implements Function {
    static final Function INSTANCE = new AdsListMapper();

    private AdsListMapper() {
    }

    @Override
    public Object apply(Object model) throws Exception {
        return RecreationViewModel.mapAds((RecreationAdsModel)model);
    }
}

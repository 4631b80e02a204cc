/*
 * Lazily created singleton that supplies the gift banner request. fetchGiftBanners asks ApiFactory
 * for an ApiServiceSY on each call and returns its banner observable unsubscribed.
 */
package com.cydezo.module.live_room.controller.gift_across.base;

import com.dalnolia.live.tv.model.GiftBannerModel;
import com.cydezo.module.live_room.api_service.ApiServiceSY;

import io.reactivex.Observable;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;

/**
 * <p>描述：获取礼物配置时，使用此单例类</p>
 */

public class GiftConfigRepository {

    private static GiftConfigRepository instance;

    private GiftConfigRepository() {
    }

    public static GiftConfigRepository getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (GiftConfigRepository.class) {
                if (instance == null) {
                    instance = new GiftConfigRepository();
                }
            }
        }
        return instance;
    }

    public Observable<GeneralResponse<ListData<GiftBannerModel>>> fetchGiftBanners() {
        return ApiFactory.create(ApiServiceSY.class)
            .getGiftConfigBanner();
    }
}

/*
 * Holds the live room's network calls in one lazily created instance. Each fetch asks ApiFactory
 * for a service interface and returns that service's Observable as is, with no scheduler or error
 * handling applied here, leaving both to the caller.
 */
package com.cydezo.module.live_room.controller.action.base;

import com.dalnolia.live.tv.model.FloatAdsModel;
import com.dalnolia.live.tv.model.PayGiftModel;
import com.cydezo.biz.core.model.MedalStatusModel;
import com.cydezo.module.live_room.api_service.ApiServiceAds;
import com.cydezo.module.live_room.api_service.ApiServiceQM;
import com.cydezo.module.live_room.api_service.ApiServiceSY;
import com.cydezo.module.live_room.model.RoomConfig;

import la.ixlevel.live.models.User;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.GeneralUdataResponse;

/**
 * Description : 数据仓库
 */
public class RoomRepository {

    /**
     * The holder class is loaded on the first call, so the instance is created lazily and once,
     * with class initialisation guarding concurrent first calls.
     */
    public static RoomRepository getInstance() {
        return SingletonHolder.instance;
    }

    private RoomRepository() {
    }

    /**
     * Package-private, unlike the medal and float-ad fetches, so only classes in this package can
     * request room config, payment reward config or user info.
     */
    io.reactivex.Observable<GeneralUdataResponse<RoomConfig>> fetchRoomConfig(int roomId, int categoryId, int subCateId) {
        return ApiFactory.create(ApiServiceQM.class).getRoomConfig(roomId, categoryId, subCateId);
    }

    io.reactivex.Observable<GeneralResponse<PayGiftModel>> fetchPaymentRewardConfig() {
        return ApiFactory.create(ApiServiceSY.class).getPaymentRewardConfig();
    }

    io.reactivex.Observable<GeneralResponse<User>> fetchUserInfo() {
        return ApiFactory.create(ApiServiceSY.class).getMyUserInfo();
    }

    public io.reactivex.Observable<MedalStatusModel> fetchMedalStatus() {
        return ApiFactory.create(ApiServiceSY.class).getMedalStatus();
    }

    public io.reactivex.Observable<FloatAdsModel> fetchFloatAds(int room_id, int location, int channelId) {
        return ApiFactory.create(ApiServiceAds.class).getFloatAds(room_id, location, channelId);
    }

    private static class SingletonHolder {
        static RoomRepository instance = new RoomRepository();
    }
}

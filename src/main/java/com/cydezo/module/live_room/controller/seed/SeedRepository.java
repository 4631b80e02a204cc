/*
 * Singleton built lazily by a holder class the first time getInstance is called. Each method
 * creates an ApiServiceSY through ApiFactory on every call and returns its Observable of a wrapped
 * response, either seed info or a seed fetch.
 */
package com.cydezo.module.live_room.controller.seed;

import com.cydezo.module.live_room.api_service.ApiServiceSY;
import com.cydezo.module.live_room.model.SeedFetchModel;
import com.cydezo.module.live_room.model.SeedInfoModel;

import io.reactivex.Observable;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;

public class SeedRepository {

    private static class SingletonHolder {
        static SeedRepository INSTANCE = new SeedRepository();
    }
    public static SeedRepository getInstance() { return SingletonHolder.INSTANCE; }

    private SeedRepository() {

    }

    Observable<GeneralResponse<SeedInfoModel>> getSeedInfo2() {
        return ApiFactory.create(ApiServiceSY.class).getSeedInfo();
    }

    Observable<GeneralResponse<SeedFetchModel>> fetchSeed2() {
        return ApiFactory.create(ApiServiceSY.class).fetchSeed();
    }

}

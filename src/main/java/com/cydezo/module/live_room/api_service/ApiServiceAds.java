/*
 * Retrofit interface for floating ads, bound through ApiConfig to AdsEndpoint. getFloatAds sends a
 * GET with pos, cid and rid as query parameters and emits a FloatAdsModel through an RxJava
 * Observable.
 */
package com.cydezo.module.live_room.api_service;

import android.support.annotation.Keep;

import com.dalnolia.live.tv.model.FloatAdsModel;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.AdsEndpoint;

/**
 * Retrofit reads these annotations by reflection at runtime, so Keep stops code shrinking from
 * stripping them.
 */
@ApiConfig(value = AdsEndpoint.class)
@Keep
public interface ApiServiceAds {

    /**
     * @param pos 位置
     * @param cid 频道id
     * @param rid 房间id
     */
    @GET("d/json/1.0")
    Observable<FloatAdsModel> getFloatAds(
            @Query("pos") int pos,
            @Query("cid") int cid,
            @Query("rid") int rid
    );
}

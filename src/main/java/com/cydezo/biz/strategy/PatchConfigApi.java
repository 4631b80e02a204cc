/*
 * Retrofit interface for the hot-repair config of a given app version, sent to MainEndpoint and
 * parsed as PatchListModel; AppConfigApi uses the same path on MobileEndpoint with a different
 * model.
 */
package com.cydezo.biz.strategy;

import com.dalnolia.live.tv.model.PatchListModel;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.MainEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;

@ApiConfig(MainEndpoint.class)
public interface PatchConfigApi {
    // 热更新 x/config/app/hot/repair?appVersion=
    @GET("x/config/app/hot/repair")
    Observable<GeneralResponse<PatchListModel>> getHotRepair(@Query("appVersion") String appVersion);
}

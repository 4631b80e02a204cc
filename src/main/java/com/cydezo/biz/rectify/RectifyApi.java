/*
 * Retrofit GETs, on the endpoint chosen by @ApiConfig, that fetch a room's RectifyInfo and mark
 * its rectification completed, each with the owid as a path segment.
 */
package com.cydezo.biz.rectify;

import la.ixlevel.live.models.RectifyInfo;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.ShouyinEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;

@ApiConfig(ShouyinEndpoint.class)
public interface RectifyApi {
    @GET("public/rectify/roomInfo/{owid}")
    Observable<GeneralResponse<RectifyInfo>> fetchRoomInfo(@Path("owid") int owid);

    @GET("public/rectify/completed/{owid}")
    Observable<GeneralResponse<Object>> markCompleted(@Path("owid") int owid);
}

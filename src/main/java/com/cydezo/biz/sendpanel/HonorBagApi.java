/*
 * Retrofit service interface tied by ApiConfig to an endpoint class. Each method declares a GET
 * request and returns an RxJava Observable wrapping a GeneralResponse, so callers subscribe to run
 * the request and read the typed payload.
 */
package com.cydezo.biz.sendpanel;

import com.dalnolia.live.tv.model.bean.UserFansMedalBean;

import io.reactivex.Observable;

import la.ixlevel.live.models.BagInfo;
import la.ixlevel.live.models.User;

import retrofit2.http.GET;
import retrofit2.http.Query;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.ShouyinEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;

@ApiConfig(ShouyinEndpoint.class)
public interface HonorBagApi {

    @GET("user/rich/get")
    Observable<GeneralResponse<User.Rich>> getRichInfo();

    /**
     * The path already carries client=android, so Retrofit adds owid and platform as further query
     * parameters after it.
     */
    @GET("bag/info?client=android")
    Observable<GeneralResponse<BagInfo>> getBagInfo(@Query("owid") int owid, @Query("platform") int platform);

    /**
     * Each of the four filters is sent as an integer query parameter under the name given in its
     * annotation.
     */
    @GET("user/honor/honorList")
    Observable<GeneralResponse<ListData<UserFansMedalBean>>> getHonorList(@Query("alive") int alive, @Query("rank") int rank, @Query("sort") int sort, @Query("recent") int recent);

    @GET("user/honor/wear")
    Observable<GeneralResponse<Object>> wearHonor(@Query("owid") int owid);

    /**
     * Unlike wearHonor, the declared response type here is a raw GeneralResponse with no type
     * argument.
     */
    @GET("user/honor/unWear")
    Observable<GeneralResponse> unWearHonor(@Query("owid") int owid);

}

/*
 * Declares Retrofit GET calls, bound through ApiConfig to ShouyinEndpoint, that page through,
 * delete or clear the user's view history, each answering as an RxJava Observable of a
 * GeneralResponse.
 */
package com.cydezo.module.viewhistory;

import com.cydezo.module.viewhistory.model.History;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.ShouyinEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;

@ApiConfig(ShouyinEndpoint.class)
public interface ApiServiceSY {

    @GET("user/getHisView")
    Observable<GeneralResponse<History>> getHistory(@Query("page") int page);

    @GET("user/deleteHisView")
    Observable<GeneralResponse<Object>> deleteHistory(@Query("fuids") String fuids);

    @GET("user/clearHisView")
    Observable<GeneralResponse<Object>> clearHistory();

}

/*
 * Declares one Retrofit GET to user/no/award on the main endpoint, sending the int auto as a query
 * parameter and returning an RxJava Observable.
 */
package com.cydezo.biz.guide;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.MainEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;

@ApiConfig(MainEndpoint.class)
public interface NoAwardApi {
    @GET("user/no/award")
    Observable<GeneralResponse> requestAward(@Query("auto") int auto);
}

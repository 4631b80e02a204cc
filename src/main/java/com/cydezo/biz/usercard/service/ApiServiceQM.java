/*
 * Retrofit interface bound through ApiConfig to the main endpoint, with one POST to
 * room/forbidJoin that sends every map entry as a query parameter and emits the reply as a
 * ForbidModel.
 */
package com.cydezo.biz.usercard.service;

import android.support.annotation.Keep;

import com.cydezo.biz.usercard.model.ForbidModel;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.MainEndpoint;

@ApiConfig(MainEndpoint.class)
@Keep
public interface ApiServiceQM {

    @POST("room/forbidJoin")
    Observable<ForbidModel> forbid(@QueryMap Map<String, String> map);
}

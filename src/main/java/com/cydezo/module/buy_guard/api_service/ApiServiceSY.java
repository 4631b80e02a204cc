/*
 * Declares the guard purchase call: a form-encoded POST to user/gift/send carrying recipient uid,
 * gift id, count and source, returned as an RxJava Observable of a GeneralResponse.
 */
package com.cydezo.module.buy_guard.api_service;

import android.support.annotation.Keep;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.ShouyinEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;

@ApiConfig(ShouyinEndpoint.class)
@Keep
public interface ApiServiceSY {

    @FormUrlEncoded
    @POST("user/gift/send")
    Observable<GeneralResponse<Object>> sendGuard(@Field("toUid") int toUid, @Field("gid") int gid, @Field("count") int count, @Field("from") int from);
}

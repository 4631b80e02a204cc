/*
 * Declares follow, unfollow and follow-check calls against UserEndpoint as Retrofit form POSTs,
 * each sending only fuid and returning an RxJava Observable of GeneralResponse.
 */
package com.cydezo.module.vod;

import io.reactivex.Observable;

import la.ixlevel.live.models.data.IsFollow;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.UserEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * follow and isfollow take fuid as an int but unfollow takes a String; in every case it is written
 * as the form field fuid.
 */
@ApiConfig(UserEndpoint.class)
public interface ApiServiceSY {

    /**
     * @param fuid 被关注人的fuid
     */
    @FormUrlEncoded
    @POST("user/follow")
    Observable<GeneralResponse<Object>> follow(@Field("fuid") int fuid);

    /**
     * @param fuid 被关注人的fuid
     */
    @FormUrlEncoded
    @POST("user/unfollow")
    Observable<GeneralResponse<Object>> unfollow(@Field("fuid") String fuid);

    /**
     * 判断是否关注了某个主播
     */
    @FormUrlEncoded
    @POST("user/isfollow")
    Observable<GeneralResponse<IsFollow>> isfollow(@Field("fuid") int fuid);
}

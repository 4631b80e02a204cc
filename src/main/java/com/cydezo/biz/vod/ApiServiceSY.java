/*
 * Retrofit interface on the user endpoint for follow state: follow, check whether already
 * following, and unfollow, each sending the target id as the form field fuid.
 */
package com.cydezo.biz.vod;

import io.reactivex.Observable;

import la.ixlevel.live.models.data.IsFollow;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.UserEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;

@ApiConfig(UserEndpoint.class)
public interface ApiServiceSY {
    /**
     * 关注
     *
     * @param uId 需要关注的人
     */
    @FormUrlEncoded
    @POST("user/follow")
    Observable<GeneralResponse> follow(@Field("fuid") int uId);

    /**
     * 判断是否已关注
     */
    @FormUrlEncoded
    @POST("user/isfollow")
    Observable<GeneralResponse<IsFollow>> isFollow(@Field("fuid") int fuid);

    /**
     * 取消关注
     */
    @FormUrlEncoded
    @POST("user/unfollow")
    Observable<GeneralResponse> unfollow(@Field("fuid") String fuid);
}

/*
 * Declares Retrofit calls for the endpoint chosen by @ApiConfig(QmEndpoint.class): a paged GET of
 * a user's video list parsed into AnchorVodList, and a POST that sends a raw nickname-check body
 * and returns the unparsed ResponseBody.
 */
package com.cydezo.module.userpage;

import com.dalnolia.live.tv.model.AnchorVodList;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.QmEndpoint;

@ApiConfig(QmEndpoint.class)
public interface ApiServiceQM {

    @GET("x/video/list")
    Observable<AnchorVodList> getVodList(@Query("uid") String uid, @Query("type") int type, @Query("page") int page, @Query("size") int size);

    @POST("register/nickCheck")
    Observable<ResponseBody> checkNickname(@Body String body);
}

/*
 * Retrofit interface on the main endpoint for video-on-demand data: one GET pages through an
 * anchor's replay list, and one form-encoded POST records a like or dislike on a danmu comment,
 * each returned as an RxJava Observable.
 */
package com.cydezo.biz.vod;

import com.dalnolia.live.tv.model.AnchorVodList;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.MainEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;

@ApiConfig(MainEndpoint.class)
public interface ApiServiceQM {
    /**
     * 某个主播的回放列表
     */
    @GET("x/video/list")
    Observable<AnchorVodList> getAnchorVodList(@Query("uid") String uid, @Query("type") int type, @Query("page") int page,
                                      @Query("size") int size);

    /**
     * 弹幕点赞点踩
     */
    @FormUrlEncoded
    @POST("x/video/danmu/updown")
    Observable<GeneralResponse<Object>> postZanOrCai(@Field("contact_id") String contactId,
                                            @Field("id") String danmuId,
                                            @Field("tmpId") String tmpId,
                                            @Field("type") String type);
}

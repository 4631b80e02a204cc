/*
 * Declares the video-side HTTP calls as a Retrofit interface: video details, play source,
 * reporting, danmu listing, voting and sending, next-play data and a user's video list. Each call
 * returns an RxJava Observable. GET methods put their @Query arguments in the URL query string,
 * while POST methods marked @FormUrlEncoded send their @Field arguments as a form body. Java names
 * and wire names differ in places, such as videoId sent as contact_id in the danmu calls and
 * startAt sent as timeOffset.
 */
package com.cydezo.module.vod;

import com.dalnolia.live.tv.model.AnchorVodList;
import com.dalnolia.live.tv.model.VodDetailsModel;
import com.cydezo.module.vod.model.VodAutoPlayModel;
import com.cydezo.module.vod.model.VodDanmuFlutterModel;
import com.cydezo.module.vod.model.VodDanmuListModel;
import com.cydezo.module.vod.model.VodPlaysrcModel;
import com.cydezo.module.vod.model.VodSendDanmuModel;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.VideoEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * ApiConfig names VideoEndpoint for this interface, while ApiServiceSY in the same package names
 * UserEndpoint, so the two interfaces split their calls by endpoint.
 */
@ApiConfig(VideoEndpoint.class)
public interface ApiServiceQM {

    /**
     * The video id goes out as lowercase videoid here, while getPlaySrc and getAutoPlayData send
     * videoId, so keep each key exactly as written.
     */
    @GET("x/video/info")
    Observable<VodDetailsModel> getVodDetails(@Query("uid") String uid, @Query("videoid") String videoId);

    /**
     * 获取视频播放地址
     */
    @GET("x/video/playsrc")
    Observable<VodPlaysrcModel> getPlaySrc(@Query("videoId") String videoId);

    /**
     * 上报VOD视频举报
     */
    @FormUrlEncoded
    @POST("x/video/report")
    Observable<GeneralResponse<Object>> reportVideo(@Field("op") int op, @Field("videoId") String videoId);

    /**
     * 获取视频弹幕列表
     */
    @GET("x/video/danmu/list")
    Observable<VodDanmuListModel> getDanmuList(@Query("contact_id") String videoId, @Query("page") int page);

    /**
     * 获取视频弹幕列表
     */
    @GET("x/video/danmu/player")
    Observable<VodDanmuFlutterModel> getFlutterDanmu(@Query("contact_id") String videoId, @Query("start") int start);

    /**
     * 弹幕点赞或点踩
     */
    @FormUrlEncoded
    @POST("x/video/danmu/updown")
    Observable<GeneralResponse<Object>> postZanOrCai(@Field("contact_id") String videoId, @Field("id") String danmuId, @Field("tmpId") String tmpId, @Field("type") String type);

    /**
     * 发送弹幕
     */
    @FormUrlEncoded
    @POST("x/video/danmu/sendDm")
    Observable<VodSendDanmuModel> sendDanmu(@Field("contact_id") String videoId, @Field("owid") String owid, @Field("timeOffset") int startAt, @Field("content") String content, @Field("textAttr") String textAttr);

    /**
     * 获取vod自动播放数据
     */
    @GET("x/video/nextplay")
    Observable<VodAutoPlayModel> getAutoPlayData(@Query("videoId") String videoId, @Query("uid") String uid, @Query("contact_id") String contact_id);

    /**
     * 获取用户vod列表
     */
    @GET("x/video/list")
    Observable<AnchorVodList> getAnchorVodList(@Query("uid") String uid, @Query("type") int type, @Query("page") int page, @Query("size") int size);
}

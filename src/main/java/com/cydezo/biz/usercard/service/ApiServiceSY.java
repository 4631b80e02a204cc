/*
 * Retrofit interface bound through ApiConfig to the user endpoint, covering the user-card calls: a
 * user's info within a room context, extended room info, room management, following and reporting.
 * Each method returns an RxJava Observable, so no request is sent until it is subscribed. The
 * report codes group by tens: the tens digit picks the context (live, user page, playback) and the
 * units digit the reason.
 */
package com.cydezo.biz.usercard.service;

import android.support.annotation.Keep;

import com.cydezo.biz.core.model.NewRoomInfoExtendModel;

import io.reactivex.Observable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import la.ixlevel.live.models.User;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.UserEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;

@ApiConfig(UserEndpoint.class)
@Keep
public interface ApiServiceSY {

    /**
     * Example: reporting abuse on a playback gives 20 + 4 = 24, and the same units digit means the
     * same reason in each block.
     */
    int REPORT_TYPE_OTHER_LIVE = 0;//直播-其他
    int REPORT_TYPE_PORNO_LIVE = 1;//直播-黄色低俗
    int REPORT_TYPE_POLITICAL_LIVE = 2;//直播-政治谣言
    int REPORT_TYPE_AD_LIVE = 3;//直播-垃圾广告
    int REPORT_TYPE_ABUSE_LIVE = 4;//直播-辱骂

    int REPORT_TYPE_OTHER_USER_PAGE = 10;//个人主页-其他
    int REPORT_TYPE_PORNO_USER_PAGE = 11;//个人主页-黄色低俗
    int REPORT_TYPE_POLITICAL_USER_PAGE = 12;//个人主页-政治谣言
    int REPORT_TYPE_AD_USER_PAGE = 13;//个人主页-垃圾广告
    int REPORT_TYPE_ABUSE_USER_PAGE = 14;//个人主页-辱骂

    int REPORT_TYPE_OTHER_PLAYBACK = 20;//回放-其他
    int REPORT_TYPE_PORNO_PLAYBACK = 21;//回放-黄色低俗
    int REPORT_TYPE_POLITICAL_PLAYBACK = 22;//回放-政治谣言
    int REPORT_TYPE_AD_PLAYBACK = 23;//回放-垃圾广告
    int REPORT_TYPE_ABUSE_PLAYBACK = 24;//回放-辱骂

    /**
     * 获取用户信息
     */
    @GET("public/room/user/info")
    Observable<GeneralResponse<User>> getUserInfo(@Query("uid") int uid, @Query("owid") int owid);

    @GET("x/room/info/extend")
    Observable<GeneralResponse<NewRoomInfoExtendModel>> getRoomInfoExtend(@Query("uid") int uid);

    /**
     * 房间管理
     */
    @FormUrlEncoded
    @POST("user/inform/room/manage")
    Observable<GeneralResponse> roomManage(@Field("toUid") int toUid, @Field("owid") int owid, @Field("type") int type);

    /**
     * 关注用户
     */
    @POST("user/follow")
    @FormUrlEncoded
    Observable<GeneralResponse<Object>> follow(@Field("fuid") int fuid);

    /**
     * 举报
     */
    @FormUrlEncoded
    @POST("user/report")
    Observable<GeneralResponse> report(@Field("uid") int uid, @Field("type") int type);


    /**
     * Source retention means the marker is dropped at compile time, so it documents report type
     * values but gives no runtime check.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ReportType{

    }
}

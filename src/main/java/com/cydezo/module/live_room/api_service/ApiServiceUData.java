/*
 * Declares a Retrofit service whose seven methods all issue GET udata/getdata for configuration
 * data such as noble welcome text, animations, medals, mounts and carousel activities. Because the
 * path is shared, the params map passed in is the only thing that distinguishes one request from
 * another, and each method decodes the body into its own type. Most results arrive as a list
 * inside a GeneralResponse envelope; getMountData decodes straight into MountModel.
 */
package com.cydezo.module.live_room.api_service;

import android.support.annotation.Keep;

import com.dalnolia.live.tv.model.FansMedalConfigBean;
import com.dalnolia.live.tv.model.MedalConfigBean;
import com.dalnolia.live.tv.model.MountModel;
import com.dalnolia.live.tv.model.NobleOpenAnimationBean;
import com.dalnolia.live.tv.model.NobleWelcomeBean;
import com.dalnolia.live.tv.model.SceneAnimationConfigBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.UdataEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * Keep stops shrinking from removing this reflectively used interface; with QueryMap, Retrofit
 * adds each map entry as a query parameter and rejects a null map, key or value.
 */
@ApiConfig(UdataEndpoint.class)
@Keep
public interface ApiServiceUData {

    // 贵族开通成功欢迎字幕配置
    @GET("udata/getdata")
    Observable<GeneralResponse<List<NobleWelcomeBean>>> getNobleWelcomeUdata(@QueryMap Map<String, String> params);

    // 贵族开通变形动画
    @GET("udata/getdata")
    Observable<GeneralResponse<List<NobleOpenAnimationBean>>> getNobleOpenUdata(@QueryMap Map<String, String> params);

    // 屏幕转场动画配置
    @GET("udata/getdata")
    Observable<GeneralResponse<List<SceneAnimationConfigBean>>> getSceneAnimationUdata(@QueryMap Map<String, String> params);

    // 粉丝勋章配置
    @GET("udata/getdata")
    Observable<GeneralResponse<List<FansMedalConfigBean>>> getFansMedalConfigUdata(@QueryMap Map<String, String> params);

    // 勋章配置
    @GET("udata/getdata")
    Observable<GeneralResponse<List<MedalConfigBean>>> getMedalConfigUdata(@QueryMap Map<String, String> params);

    // 用户座驾配置
    @GET("udata/getdata")
    Observable<MountModel> getMountData(@QueryMap Map<String, String> params);

    // 直播间轮播活动 (cate app_lunbo_activity)
    @GET("udata/getdata")
    Observable<GeneralResponse<List<com.dalnolia.live.tv.model.AppLunbo>>> getLunboUdata(@QueryMap Map<String, String> params);

}

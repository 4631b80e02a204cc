/*
 * Retrofit interface for app configuration requests sent to the endpoint named in @ApiConfig. It
 * covers app messages by category, gift and prop configs with their separate version requests, the
 * NimInfo token data, and hot-repair config for an app version. Each call returns an RxJava
 * Observable of a GeneralResponse wrapper, so nothing is sent until it is subscribed.
 */
package com.cydezo.biz.strategy;

import com.dalnolia.live.tv.model.AppConfigData;

import io.reactivex.Observable;

import la.ixlevel.live.models.GiftConfig;
import la.ixlevel.live.models.NimInfo;
import la.ixlevel.live.models.PropBean;
import la.ixlevel.live.models.data.BagVerData;
import la.ixlevel.live.models.data.BagVerListData;
import la.ixlevel.live.models.data.VersionData;
import la.ixlevel.live.models.data.VersionListData;

import retrofit2.http.GET;
import retrofit2.http.Query;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.MobileEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * 应用程序配置
 */
@ApiConfig(MobileEndpoint.class)
public interface AppConfigApi {

    // 应用消息
    @GET("public/app/msg")
    Observable<GeneralResponse<AppConfigData>> getAppMessages(@Query("categoryId") String categoryId);

    // 礼物版本号
    @GET("public/config/gift/version")
    Observable<GeneralResponse<VersionData>> getGiftVersion();

    // 礼物配置
    @GET("v3/public/config/gift")
    Observable<GeneralResponse<VersionListData<GiftConfig>>> getGiftConfig();

    // 道具配置版本号
    @GET("bag/propConfigVersion")
    Observable<GeneralResponse<BagVerData>> getBagVersion();

    /**
     * The client=app filter is fixed in the path, so callers pass no parameters.
     */
    @GET("bag/propConfig?client=app")
    Observable<GeneralResponse<BagVerListData<PropBean>>> getPropConfig();

    @GET("auth/neteaseToken")
    Observable<GeneralResponse<NimInfo>> getNimInfo();

    // 热更新 x/config/app/hot/repair?appVersion=
    @GET("x/config/app/hot/repair")
    Observable<GeneralResponse<AppConfigData>> getHotRepairConfig(@Query("appVersion") String appVersion);
}

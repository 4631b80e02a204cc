/*
 * Declares the ad-loading calls as Retrofit GET requests on one relative path, d/json/1.0, which
 * differ only in the pos query value and in the model type the body is mapped to. HomeApiClient
 * wraps every call here except fetchSplashAds and returns each Observable unchanged.
 */
package com.cydezo.module.homepage;

import com.dalnolia.live.tv.model.GameAdsModel;
import com.dalnolia.live.tv.model.HomeAdsModel;
import com.dalnolia.live.tv.model.LiveAdsBannerModel;
import com.dalnolia.live.tv.model.LiveAdsModel;
import com.dalnolia.live.tv.model.RecreationAdsModel;
import com.dalnolia.live.tv.model.SplashAdsModel;

import io.reactivex.Observable;

import retrofit2.http.GET;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.AdsEndpoint;

/**
 * Retrofit resolves the relative paths below against the base URL the service is built with, so a
 * path with no leading slash keeps any path part of that base.
 */
@ApiConfig(AdsEndpoint.class)
public interface ApiServiceAds {
    /**
     * 获取首页广告
     * @return 首页广告
     */
    @GET("d/json/1.0?pos=4005_4006")
    Observable<HomeAdsModel> fetchHomeAds();

    /**
     * 获取娱乐广告
     * @return 娱乐广告
     */
    @GET("d/json/1.0?pos=4009_4010")
    Observable<RecreationAdsModel> fetchRecreationAds();

    /**
     * 获取游戏广告
     * @return 游戏广告
     */
    @GET("d/json/1.0?pos=4007_4008")
    Observable<GameAdsModel> fetchGameAds();

    /**
     * 获取直播广告
     * @return 直播广告
     */
    @GET("d/json/1.0?pos=4004")
    Observable<LiveAdsModel> fetchLiveAds();

    /**
     * 获取轮播图广告
     * @return 轮播图广告
     */
    @GET("d/json/1.0?pos=4011")
    Observable<LiveAdsBannerModel> fetchLiveBannerAds();

    /**
     * 启动广告
     */
    @GET("d/json/1.0?pos=4012")
    Observable<SplashAdsModel> fetchSplashAds();
}

/*
 * Declares the Retrofit calls behind the home, category, follow, reward and account screens, each
 * returning an RxJava Observable that sends its request only when subscribed, with most bodies
 * wrapped in GeneralResponse. Path segments come from @Path tab values, GET parameters from @Query
 * and @QueryMap, and POST bodies from form fields, so the caller shapes each request only through
 * arguments. Several paths already carry client=1, and Retrofit joins further query parameters to
 * it with &. HomeApiClient wraps the feed, recommend, tab, category, group, tag-room and subscribe
 * calls.
 */
package com.cydezo.module.homepage;

import com.dalnolia.live.tv.model.AuthCheckData;
import com.dalnolia.live.tv.model.BaoXiangConfig;
import com.dalnolia.live.tv.model.CashBack;
import com.dalnolia.live.tv.model.DialogConfig;
import com.dalnolia.live.tv.model.PayGiftModel;
import com.dalnolia.live.tv.model.UploadPushIdModel;
import com.dalnolia.live.tv.model.WwPrizeEntity;
import com.cydezo.module.homepage.entity.AllCategoryBean;
import com.cydezo.module.homepage.entity.CategorySubBean;
import com.cydezo.module.homepage.entity.FeedBean;
import com.cydezo.module.homepage.entity.FollowRoomInfo;
import com.cydezo.module.homepage.entity.GiftRankBean;
import com.cydezo.module.homepage.entity.Group;
import com.cydezo.module.homepage.entity.KingCardResultBean;
import com.cydezo.module.homepage.entity.Recommend;
import com.cydezo.module.homepage.entity.RecommendAnchorBean;
import com.cydezo.module.homepage.entity.RecommendBean;
import com.cydezo.module.homepage.entity.TabBean;
import com.cydezo.module.homepage.entity.TagRoomListBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import la.ixlevel.live.models.data.LiveStreamData;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.SyEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;

/**
 * getFeedList, getRecommend, getRecommendChange and getTabs repeat paths also declared in
 * ApiServiceQM under a different endpoint class; HomeApiClient builds this interface, not that
 * one.
 */
@ApiConfig(SyEndpoint.class)
public interface ApiServiceSY {
    /**
     * Interface fields are implicitly public static final, so this scheme text is a shared
     * constant readable as ApiServiceSY.BASE_URL_PREFIX.
     */
    String BASE_URL_PREFIX = "http://";

    /**
     * 获取礼物排行
     * @return List<GiftRankBean>
     */
    @GET("x/app/recommend/pastime")
    Observable<GeneralResponse<List<GiftRankBean>>> getGiftRanks();

    /**
     * 获取关注列表
     * @param page 页码
     * @return ListData<FollowRoomInfo>
     */
    @GET("user/live/allfollow?")
    Observable<GeneralResponse<ListData<FollowRoomInfo>>> getFollowRooms(@Query("page") int page);

    /**
     * 获取特定 tab 推荐列表里的详情
     * @param tab  "index", "game", "pastime"
     * @return List<FeedBean>
     */
    @GET("x/app/{tab}/feed?client=1")
    Observable<GeneralResponse<List<FeedBean>>> getFeedList(@Path("tab") String tab);

    @GET("x/app/category/sub/video/list?client=1")
    Observable<GeneralResponse<CategorySubBean>> getCategorySub(@Query("slug") String slug, @Query("type") String type);

    /**
     * 获取推荐列表
     * @return List<RecommendAnchorBean>
     */
    @GET("x/app/recommend/list")
    Observable<GeneralResponse<List<RecommendAnchorBean>>> getRecommendAnchors(@Query("position") String position
            , @Query("device") String pushToken, @Query("dev") String pid);

    /**
     * page is sent as a String, so callers pass "1" rather than 1; HomeApiClient.fetchTagRoomList
     * forwards its four arguments in this same order, and any null one is dropped from the query.
     */
    @GET("x/app/tag/room/video/list?client=1")
    Observable<GeneralResponse<TagRoomListBean>> getTagRoomList(@Query("tagId") String tagId, @Query("slug") String slug, @Query("page") String page, @Query("type") String type);

    /**
     * Sends five identifiers as GET query parameters; Retrofit omits any that are null, so a
     * caller holding only some of the ids sends just those.
     */
    @GET("user/feed/unbind")
    Observable<GeneralResponse<UploadPushIdModel>> unbindPush(@Query("uid") String uid, @Query("umengDevice") String device
            , @Query("miuiRegId") String regId, @Query("meizuPushId") String meizuPushId, @Query("feedToken") String token);



    /**
     * 推荐页
     * @param tab  index/game/pastime
     * @return 推荐页
     */
    @GET("x/app/{tab}/recommend?client=1")
    Observable<GeneralResponse<Recommend>> getRecommend(@Path("tab") String tab, @QueryMap Map<String, String> args);

    /**
     * Each map entry becomes one url-encoded form field, its value written with toString; Retrofit
     * rejects a null map, key or value with IllegalArgumentException. The result uses the raw
     * GeneralResponse type, with no payload type given.
     */
    @FormUrlEncoded
    @POST("x/app/recommend/subscribe")
    Observable<GeneralResponse> subscribe(@FieldMap Map<String, Object> params);

    /**
     * 获取全部分类
     */
    @GET("x/app/category/list?client=1")
    Observable<GeneralResponse<AllCategoryBean>> getAllCategories();

    /**
     * 获取直播推流信息
     */
    @GET("user/live/get_stream")
    Observable<GeneralResponse<LiveStreamData>> getLiveStream(@Query("landscape") int landscape);

    /**
     * 获取全部游戏分类
     */
    @GET("x/app/category/gameList?client=1")
    Observable<GeneralResponse<AllCategoryBean>> getGameCategories();

    /**
     * 保存游戏分类
     */
    @FormUrlEncoded
    @POST("x/app/category/saveGame?client=1")
    Observable<GeneralResponse<Object>> saveGame(@Field("userCateJson") String userCateJson);

    /**
     * 保存首页分类
     */
    @FormUrlEncoded
    @POST("x/app/category/saveIndex?client=1")
    Observable<GeneralResponse<Object>> saveIndex(@Field("userCateJson") String userCateJson);

    /**
     * 获取tab列表
     *
     * @param type 类型
     * @return List<TabBean>
     */
    @GET("x/app/tabs?client=1")
    Observable<GeneralResponse<List<TabBean>>> getTabs(@Query("type") String type);

    /**
     * 获取特定 tab 下推荐列表的更多推荐
     *
     * @param tab  "index", "game", "pastime"
     * @param args 查询参数
     * @return RecommendBean
     */
    @GET("x/app/{tab}/change?client=1")
    Observable<GeneralResponse<RecommendBean>> getRecommendChange(@Path("tab") String tab, @QueryMap Map<String, String> args);

    @GET("x/app/{tab}/group?client=1")
    Observable<GeneralResponse<Group>> getGroup(@Path("tab") String tab, @QueryMap Map<String, String> args);

    /**
     * 领取奖金页信息
     */
    @GET("user/no/awardinfo")
    Observable<GeneralResponse<CashBack>> getAwardInfo();

    /**
     * 娃娃机抽奖
     */
    @FormUrlEncoded
    @POST("user/wawa/reward/new")
    Observable<GeneralResponse<WwPrizeEntity>> rewardWawa(@Field("deviceId") String deviceId);

    /**
     * 获取娃娃机抽奖结果
     */
    @GET("user/wawa/is/new")
    Observable<GeneralResponse<WwPrizeEntity>> getWawaPrizeStatus();

    /**
     * 查询联通王卡接口
     * @return KingCardResultBean
     */
    @GET("x/video/chinaunicom/query?func=1")
    Observable<GeneralResponse<KingCardResultBean>> getChinaUnicomCard(@Query("pip") String pip);

    /**
     * 获取登录信息
     */
    @GET("auth/check")
    Observable<GeneralResponse<AuthCheckData>> getAuthCheck();

    /**
     * 更新位置接口
     */
    @FormUrlEncoded
    @POST("user/location_v2")
    Observable<GeneralResponse<Object>> updateLocation(@Field("position") String position);

    /**
     * 获取全部活动
     */
    @GET("public/app/act")
    Observable<GeneralResponse<ListData<DialogConfig>>> getActivityDialogs();

    /**
     * 获取充值奖励配置
     */
    @GET("user/rich/payment_reward_config")
    Observable<GeneralResponse<PayGiftModel>> getPaymentRewardConfig();

    /**
     * 按完整地址发起请求
     */
    @GET
    Observable<GeneralResponse> getByUrl(@Url String path);

    /**
     * 获取宝箱配置
     */
    @GET("public/config/box/app")
    Observable<GeneralResponse<BaoXiangConfig>> getBoxConfig();

    /**
     * 领取注册礼包
     */
    @GET("activity/regreward/get")
    Observable<GeneralResponse> getRegReward();

}

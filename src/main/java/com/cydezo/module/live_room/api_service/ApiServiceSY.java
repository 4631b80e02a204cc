/*
 * Declares the Retrofit service for live-room HTTP calls: gift bag, categories, contribution
 * rankings, online users, fan medals, starting and closing a broadcast, room lotteries, user and
 * anchor profiles, follows, reports, room info, barrage colours, betting, horns, seeds, mic
 * linking, recharge orders and ingot exchange. Retrofit turns each annotated method into a
 * request, and with an RxJava call adapter each returned Observable sends that request when it is
 * subscribed. Most replies are decoded into a GeneralResponse envelope, while a few are decoded
 * straight into their model. Report and platform codes are int constants grouped by
 * source-retained IntDef annotations. The interface keeps no state and enforces no order between
 * calls.
 */
package com.cydezo.module.live_room.api_service;

import android.support.annotation.IntDef;
import android.support.annotation.Keep;

import com.dalnolia.live.tv.model.AnchorInfoModel;
import com.dalnolia.live.tv.model.AnchorVodList;
import com.dalnolia.live.tv.model.GiftBannerModel;
import com.dalnolia.live.tv.model.LiveCloseInfo;
import com.dalnolia.live.tv.model.PayGiftModel;
import com.dalnolia.live.tv.model.RoomLottoResultModel;
import com.dalnolia.live.tv.model.SendTrumpetModel;
import com.dalnolia.live.tv.model.TrumpetCountModel;
import com.dalnolia.live.tv.model.bean.UserFansMedalBean;
import com.cydezo.biz.core.model.DanmuColorConfigModel;
import com.cydezo.biz.core.model.LinkRoomData;
import com.cydezo.biz.core.model.MedalStatusModel;
import com.cydezo.biz.core.model.NewRoomInfoExtendModel;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.recharge.model.Order;
import la.ixlevel.live.models.ActivityBannerTxt;
import com.cydezo.biz.core.model.ApplyLinkResult;
import com.cydezo.module.live_room.model.BigActionModel;
import com.cydezo.module.live_room.model.CategorySubBean;
import com.dalnolia.live.tv.model.GuessBetResult;
import com.cydezo.module.live_room.model.LiveCategory;
import la.ixlevel.live.models.RichInfo;
import com.cydezo.module.live_room.model.RoomLottoUserDetailModel;
import com.cydezo.module.live_room.model.SeedFetchModel;
import com.cydezo.module.live_room.model.SeedInfoModel;
import com.cydezo.module.live_room.model.VodShowingRecModel;
import la.ixlevel.live.models.bean.SingleFansMedalBean;

import io.reactivex.Observable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import la.ixlevel.live.models.BagInfo;
import la.ixlevel.live.models.RoomFansMedalBean;
import la.ixlevel.live.models.User;
import la.ixlevel.live.models.data.LiveStreamData;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.ShouyinEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;

/**
 * The Keep annotation stops code shrinking from removing or renaming this interface, which matters
 * because Retrofit reads its method annotations by reflection through a dynamic proxy. Relative
 * paths resolve against the configured base URL, but the two horn paths start with a slash, so
 * Retrofit resolves them from the host root and drops any path segment of that base URL.
 */
@ApiConfig(ShouyinEndpoint.class)
@Keep
public interface ApiServiceSY {

    //*************************直播间
    @GET("bag/info?client=android")
    Observable<GeneralResponse<BagInfo>> getBagInfo(@Query("owid") int owid, @Query("platform") int platform);

    /**
     * The fixed client=1 query stays in the relative URL and Retrofit appends slug after it, so a
     * slug of "game" yields x/app/category/slug/live?client=1&slug=game.
     */
    @GET("x/app/category/slug/live?client=1")
    Observable<GeneralResponse<CategorySubBean>> getLiveSwitch(@Query("slug") String slug);

    /**
     * Unlike most methods here, the body is decoded straight into BigActionModel with no
     * GeneralResponse envelope, so callers get no envelope status; the other methods in this
     * interface that do the same return AnchorVodList, VodShowingRecModel, DanmuColorConfigModel,
     * MedalStatusModel and TrumpetCountModel.
     */
    @GET("x/udata/app/big_active")
    Observable<BigActionModel> getBigAction(@Query("owid") int owid, @Query("categoryId") int categoryId);

    // 用户贡献榜
    @GET("public/user/contribute/{id}")
    Observable<GeneralResponse<ListData<User>>> getContribute(@Path("id") int roomId, @Query("page") int page,
                                                     @Query("size") int... size);

    // 用户周贡献榜
    @GET("public/user/weekcontribute/{id}")
    Observable<GeneralResponse<ListData<User>>> getContributeWeek(@Path("id") int roomId, @Query("page") int page,
                                                         @Query("size") int... size);

    // 获取全部在线用户 分页加载
    @GET("v3/public/members/{owid}/{page}")
    Observable<GeneralResponse<ListData<User>>> getOnlineUsers(@Path("owid") int owid, @Path("page") int page);

    // 房间的粉丝牌
    @GET("public/honor/room/{owid}")
    Observable<GeneralResponse<RoomFansMedalBean>> getFansMedal(@Path("owid") int owid);

    // 开始直播
    @FormUrlEncoded
    @POST("user/live/start")
    Observable<GeneralResponse<NewRoomInfoModel>> startLive(@Field("landscape") int landscape,
                                                   @Query("categoryId") int categoryId,
                                                   @Field("isInvite") int isInvite,
                                                   @Field("topic") List<String> topic,
                                                   @Field("position") String position,
                                                   @Field("title") String title,
                                                   @Field("micConnectSdkVer") int micConnectSdkVer);

    // 关闭直播
    @POST("user/live/close")
    Observable<GeneralResponse<LiveCloseInfo>> closeLive();


    // 获取推流地址
    @GET("user/live/get_stream")
    Observable<GeneralResponse<LiveStreamData>> getLiveStream(@Query("landscape") int landscape);

    // 房间抽奖结果查询
    @GET("activity/roomlot/detail")
    Observable<GeneralResponse<RoomLottoResultModel>> getLottoResult(
            @Query("lotId") int lotId, @Query("uid") int uid, @Query("offset") int offset);

    // 房间抽奖用户数据
    @GET("activity/roomlot/userdata")
    Observable<GeneralResponse<RoomLottoUserDetailModel>> getUserLottoData(@Query("owid") String owid, @Query("uid") int uid);


    /**
     * 跟房间有关的
     */

    //获取房间中用户的信息
    @GET("public/room/user/info")
    Observable<GeneralResponse<User>> getUserInfo(@Query("uid") int uid, @Query("owid") int owid);

    //获取当前用户自己的信息
    @GET("user/info")
    Observable<GeneralResponse<User>> getMyUserInfo();

    //获取用户粉丝牌列表
    @GET("user/honor/honorList")
    Observable<GeneralResponse<ListData<UserFansMedalBean>>> getHonorList(@Query("alive") int alive, @Query("rank") int rank,
                                                                 @Query("sort") int sort, @Query("recent") int recent);

    //获取用户单个粉丝牌信息

    @GET("user/honor/single")
    Observable<GeneralResponse<SingleFansMedalBean>> getHonorSingle(@Query("owid") int owid);

    ///获取主播信息

    @GET("public/user/info/{uid}")
    Observable<GeneralResponse<AnchorInfoModel>> getAnchorInfo(@Path("uid") int uid);

    /***
     * 获取主播视频列表
     *
     * @param uid 主播
     */
    @GET("x/video/list")
    Observable<AnchorVodList> getAnchorVodList(@Query("uid") String uid, @Query("type") int type,
                                      @Query("page") int page, @Query("size") int size);

    /***
     * 获取推荐列表
     *
     * @param uid 主播
     */
    @GET("x/video/showingList")
    Observable<VodShowingRecModel> getShowingRecList(@Query("uid") String uid);


    // 添加观看历史
    @GET("user/addHisView")
    Observable<GeneralResponse<Object>> addHisView(@Query("fuid") int fuid);

    //关注
    @FormUrlEncoded
    @POST("user/follow")
    Observable<GeneralResponse<Object>> follow(@Field("fuid") int fuid);

    //取关
    @FormUrlEncoded
    @POST("user/unfollow")
    Observable<GeneralResponse<Object>> unfollow(@Field("fuid") String fuid);

    /**
     * Each argument becomes one url-encoded form field of the POST body; the type parameter is a
     * plain int, so lint applies no ReportType check to it.
     */
    @FormUrlEncoded
    @POST("user/report")
    Observable<GeneralResponse<Object>> report(@Field("uid") int uid, @Field("type") int type, @Field("livekey") String livekey);

    /**
     * Source retention means lint checks int values annotated with ReportType against these
     * fifteen constants, and the annotation is dropped at compile time. Codes fall in blocks of
     * ten by where the report comes from: 0 to 4 for live rooms, 10 to 14 for user pages and 20 to
     * 24 for playback, with the same reason at the same offset in each block, so abuse on playback
     * is 20 + 4 = 24.
     */
    @IntDef({REPORT_TYPE_OTHER_LIVE, REPORT_TYPE_PORNO_LIVE, REPORT_TYPE_POLITICAL_LIVE, REPORT_TYPE_AD_LIVE, REPORT_TYPE_ABUSE_LIVE,
            REPORT_TYPE_OTHER_PLAYBACK, REPORT_TYPE_PORNO_PLAYBACK, REPORT_TYPE_POLITICAL_PLAYBACK, REPORT_TYPE_AD_PLAYBACK, REPORT_TYPE_ABUSE_PLAYBACK,
            REPORT_TYPE_OTHER_USER_PAGE, REPORT_TYPE_PORNO_USER_PAGE, REPORT_TYPE_POLITICAL_USER_PAGE, REPORT_TYPE_AD_USER_PAGE, REPORT_TYPE_ABUSE_USER_PAGE})
    @Retention(RetentionPolicy.SOURCE)
    //**************************举报直播******************************
    @interface ReportType {
    }

    //直播间的举报类型
    int REPORT_TYPE_OTHER_LIVE = 0;//其他
    int REPORT_TYPE_PORNO_LIVE = 1;//黄赌毒
    int REPORT_TYPE_POLITICAL_LIVE = 2;//涉政
    int REPORT_TYPE_AD_LIVE = 3;//广告
    int REPORT_TYPE_ABUSE_LIVE = 4;//辱骂

    //回看的举报类型
    int REPORT_TYPE_OTHER_PLAYBACK = 20;//其他
    /**
     * Each playback code is the live code for the same reason plus 20, so 1 becomes 21.
     */
    int REPORT_TYPE_PORNO_PLAYBACK = 21;//黄赌毒
    int REPORT_TYPE_POLITICAL_PLAYBACK = 22;//涉政
    int REPORT_TYPE_AD_PLAYBACK = 23;//广告
    int REPORT_TYPE_ABUSE_PLAYBACK = 24;//辱骂

    //用户主页的举报类型
    int REPORT_TYPE_OTHER_USER_PAGE = 10;//其他
    /**
     * User-page codes are the live code plus 10, sitting numerically between the live and playback
     * blocks, so their numeric order differs from the order they are declared in.
     */
    int REPORT_TYPE_PORNO_USER_PAGE = 11;//黄赌毒
    int REPORT_TYPE_POLITICAL_USER_PAGE = 12;//涉政
    int REPORT_TYPE_AD_USER_PAGE = 13;//广告
    int REPORT_TYPE_ABUSE_USER_PAGE = 14;//辱骂

    /**
     * Room info and its extension are separate requests keyed by the same uid, so a caller needing
     * both issues two calls and combines the results itself; startLive also returns
     * NewRoomInfoModel.
     */
    @GET("x/room/info/get")
    Observable<GeneralResponse<NewRoomInfoModel>> getRoomInfo(@Query("uid") int uid);

    /**
     * Queried by uid like getRoomInfo; when both are subscribed the two responses arrive
     * independently, in no guaranteed order.
     */
    @GET("x/room/info/extend")
    Observable<GeneralResponse<NewRoomInfoExtendModel>> getRoomInfoExtend(@Query("uid") int uid);

    /**
     * Both fields are form-encoded; type here is a String, unlike the int codes sent by report, so
     * the ReportType constants do not apply to it.
     */
    @FormUrlEncoded
    @POST("user/inform/room/share")
    Observable<GeneralResponse<Object>> roomShared(@Field("owid") int owid, @Field("type") String type);

    //设置直播间topic-标题
    @FormUrlEncoded
    @POST("activity/clutter/setBannerTxt")
    Observable<GeneralResponse<ActivityBannerTxt>> setBannerTxt(@Field("type") String topic, @Field("owid") int owid, @Field("txt") String txt);

    /**
     * platform and client are sent as query parameters here, whereas getBagInfo hard-codes
     * client=android in its path; platform is a plain int, not annotated with PlatformType.
     */
    @GET("user/color_barrage/info")
    Observable<DanmuColorConfigModel> getDanmuColorConfig(@Query("platform") int platform, @Query("client") String client);

    /**
     * Takes no arguments; the banner list arrives wrapped in ListData inside the GeneralResponse
     * envelope.
     */
    @GET("v3/public/config/gift/banner")
    Observable<GeneralResponse<ListData<GiftBannerModel>>> getGiftConfigBanner();

    /**
     * Returns the nested User.Rich type, while getRichInfo below queries a different path under
     * user/rich and decodes into RichInfo.
     */
    @GET("user/rich/get")
    Observable<GeneralResponse<User.Rich>> getRich();

    @GET("user/rich/info")
    Observable<GeneralResponse<RichInfo>> getRichInfo();

    //佩戴粉丝牌
    @GET("user/honor/wear")
    Observable<GeneralResponse<Object>> wearHonor(@Query("owid") int owid);

    //卸下粉丝牌
    @GET("user/honor/unWear")
    Observable<GeneralResponse> unWearHonor(@Query("owid") int owid);

    /**
     * Decoded directly into MedalStatusModel without the GeneralResponse envelope, unlike the
     * other user/honor calls in this interface.
     */
    @GET("user/honor/info")
    Observable<MedalStatusModel> getMedalStatus();

    /**
     * liveType is sent as a query parameter; the category data comes back as a single LiveCategory
     * inside the envelope.
     */
    @GET("x/room/live/category/list")
    Observable<GeneralResponse<LiveCategory>> getLiveCategoryList(@Query("liveType") int liveType);

    //*********************************竞猜*********************************************

    // 竞猜-|提交/修改|竞猜|
    @FormUrlEncoded
    @POST("user/guess/call")
    Observable<GeneralResponse<GuessBetResult>> guessCall(@Field("guessId") int guessId, @Field("optionId") int optionId,
                                                 @Field("odds") float odds, @Field("amount") int amount);

    // 竞猜|抽成|
    @FormUrlEncoded
    @POST("user/guess/bank")
    Observable<GeneralResponse> guessBank(@Field("guessId") int guessId, @Field("optionId") int optionId,
                                 @Field("odds") float odds, @Field("amount") int amount);

    //**********************************道具相关****************************
    // 道具-|喇叭|发送|
    @POST("/public/horn/consume")
    Observable<GeneralResponse<SendTrumpetModel>> sendTrumpet(@Query("roomId") String roomID, @Query("type") int broadcastType,
                                                     @Query("txt") String text, @Query("categoryId") int categoryId,
                                                     @Query("client") String client, @Query("platform") int platform);

    // 喇叭数量
    @GET("/public/horn/info")
    Observable<TrumpetCountModel> getTrumpetCount(@Query("platform") int platform, @Query("client") String client);
    //**********************************礼物相关****************************
    /**
     * 获取付费礼物配置
     */
    @GET("user/rich/payment_reward_config")
    Observable<GeneralResponse<PayGiftModel>> getPaymentRewardConfig();

    //**********************************种子相关****************************

    /**
     * 种子信息
     */
    @GET("user/seed_stack/info")
    Observable<GeneralResponse<SeedInfoModel>> getSeedInfo();

    /**
     * 种子领取
     */
    @POST("user/seed_stack/fetch")
    Observable<GeneralResponse<SeedFetchModel>> fetchSeed();

    //**********************************连麦相关****************************

    /**
     * 连麦用户发起连麦
     */
    @FormUrlEncoded
    @POST("user/rtcv2/create_link")
    Observable<GeneralResponse<LinkRoomData>> createLink(@Field("uid") int uid, @Field("type") int landscape);

    /**
     * 主播同意或拒绝 连麦请求
     */
    @FormUrlEncoded
    @POST("user/rtcv2/apply_link")
    Observable<GeneralResponse<ApplyLinkResult>> applyLink(@Field("toUid") int toUid, @Field("type") int landscape);

    /**
     * 主播取消发起的连麦
     */
    @FormUrlEncoded
    @POST("user/rtcv2/cancel_link")
    Observable<GeneralResponse> cancelLink(@Field("toUid") int toUid);

    /**
     * 退出连麦
     */
    @FormUrlEncoded
    @POST("user/rtcv2/quit_link")
    Observable<GeneralResponse> quitLink(@Field("toUid") int toUid, @Field("type") int landscape);


    //**********************************充值相关****************************
    /**
     * 下单
     *
     * @param price   钻石数
     * @param payment 支付渠道
     * @param roomId  当前房间号
     */
    @FormUrlEncoded
    @POST("user/pay/order")
    Observable<GeneralResponse<Order>> createOrderCustom(@Field("diamond") int price, @Field("payment") String payment,
                                                @Field("owid") int roomId);


    //**********************************元宝相关****************************
    /**
     * 金元宝兑换
     */
    @FormUrlEncoded
    @POST("user/yuanbao/exchange")
    Observable<GeneralResponse> exchangeGoldIngot(@Field("yuanbao") int goldIngotNum);

    /**
     * Interface fields are implicitly public static final, so these are compile-time constants;
     * the source-retained PlatformType annotation on this field is discarded after compilation.
     */
    @PlatformType
    int PLATFORM_SHOWING = 1;
    int PLATFORM_OTHER = 2;

    /**
     * IntDef limits values annotated with PlatformType to 1 and 2, checked by lint only; the
     * annotation can be used above its declaration because Java resolves member names across the
     * whole interface body.
     */
    @IntDef({PLATFORM_SHOWING, PLATFORM_OTHER})
    @Retention(RetentionPolicy.SOURCE)
    @interface PlatformType {
    }
}

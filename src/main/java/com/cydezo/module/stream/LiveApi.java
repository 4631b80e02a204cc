package com.cydezo.module.stream;

import com.dalnolia.live.tv.model.FansRankModel;
import com.dalnolia.live.tv.model.GiftBannerModel;
import com.dalnolia.live.tv.model.GradRedPacketRoomResultModel;
import com.dalnolia.live.tv.model.LiveCloseInfo;
import com.dalnolia.live.tv.model.LotteryIsShow;
import com.dalnolia.live.tv.model.LotteryVerifyModel;
import com.dalnolia.live.tv.model.NobleBean;
import com.dalnolia.live.tv.model.RedPacketRoomINormModel;
import com.dalnolia.live.tv.model.SendTrumpetModel;
import com.dalnolia.live.tv.model.TrumpetCountModel;
import com.dalnolia.live.tv.model.bean.UserFansMedalBean;
import com.cydezo.biz.core.model.Ad;
import com.cydezo.biz.core.model.ApplyLinkResult;
import com.cydezo.biz.core.model.DanmuColorConfigModel;
import com.cydezo.biz.core.model.LinkAnchorList;
import com.cydezo.biz.core.model.LinkRoomData;
import com.cydezo.biz.core.model.MedalStatusModel;
import com.cydezo.biz.core.model.NewRoomInfoModel;

import io.reactivex.Observable;

import java.util.List;

import la.ixlevel.live.models.LiveCategoryList;
import la.ixlevel.live.models.LiveInfo;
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
import tv.fennevel.api.impl.endpoint.LiveEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;

/**
 * Desc: 直播接口 ${user/live/..}
 */
@ApiConfig(LiveEndpoint.class)
public interface LiveApi {

    /**
     * 获取直播状态信息 已开播状态提供直播信息
     */
    @GET("user/live/info")
    Observable<GeneralResponse<LiveInfo>> getLiveInfo();
    /**
     * 获取直播流等信息
     */
    @GET("user/live/get_stream")
    Observable<GeneralResponse<LiveStreamData>> getLiveStream(@Query("landscape") int landscape);

    /**
     * 获取房间成员角色
     */
    @GET("public/room/user/info")
    Observable<GeneralResponse<User>> getRoomUserInfo(@Query("uid") int uid, @Query("owid") int owid);

    /**
     * 房间管理
     */
    @FormUrlEncoded
    @POST("user/inform/room/manage")
    Observable<GeneralResponse> informRoomManage(@Field("toUid") int toUid, @Field("owid") int owid, @Field("type") int type);

    /**
     * 获取粉丝勋章列表
     */
    @GET("user/honor/honorList")
    Observable<GeneralResponse<ListData<UserFansMedalBean>>> getHonorList(@Query("alive") int alive, @Query("rank") int rank,
                                                                 @Query("sort") int sort, @Query("recent") int recent);

    /**
     * 开始直播接口
     *
     * @param landscape  视频方向
     * @param categoryId 直播分类
     */
    @FormUrlEncoded
    @POST("user/live/start")
    Observable<GeneralResponse<NewRoomInfoModel>> startLive(@Field("landscape") int landscape,
                                                   @Query("categoryId") int categoryId,
                                                   @Field("isInvite") int isInvite,
                                                   @Field("topic") List<String> topics,
                                                   @Field("position") String position,
                                                   @Field("title") String title,
                                                   @Field("micConnectSdkVer") int micConnectSdkVer);

    /**
     * 获取主播粉丝团
     */
    @GET("public/user/guard/{id}")
    Observable<GeneralResponse<ListData<User>>> getGuardList(@Path("id") int id, @Query("page") int page, @Query("size") int... num);

    /**
     * 分享房间
     */
    @FormUrlEncoded
    @POST("user/inform/room/share")
    Observable<GeneralResponse<Object>> shareRoom(@Field("owid") int owid, @Field("type") String type);

    /**
     * 申请pk
     */
    @FormUrlEncoded
    @POST("user/linkpk/apply")
    Observable<GeneralResponse<Object>> applyLinkPk(@Field("uid") int uid, @Field("title") String title, @Field("time") int time);

    /**
     * 更新直播信息
     */
    @FormUrlEncoded
    @POST("user/live/update")
    Observable<GeneralResponse<Object>> updateLiveInfo(@Field("title") String title, @Field("categoryId") int categoryId);

    /**
     * 消费小喇叭
     */
    @POST("/public/horn/consume")
    Observable<GeneralResponse<SendTrumpetModel>> consumeTrumpet(@Query("roomId") String roomId, @Query("type") int type,
                                                        @Query("txt") String txt, @Query("categoryId") int categoryId,
                                                        @Query("client") String client, @Query("platform") int platform);

    /**
     * 获取分类列表
     */
    @GET("user/live/category_list")
    Observable<GeneralResponse<LiveCategoryList>> getCategoryList();

    /**
     * 房间内的所有粉丝勋章
     */
    @GET("public/honor/room/{owid}")
    Observable<GeneralResponse<RoomFansMedalBean>> getRoomFansMedal(@Path("owid") int owid);

    /**
     * 获取粉丝勋章等级排行榜
     *
     * @param owid 房间owid
     * @param size 每次请求的数目
     */
    @GET("public/honor/rank/{owid}")
    Observable<GeneralResponse<FansRankModel>> getFansRank(@Path("owid") int owid, @Query("size") int size);

    /**
     * 获取主播贡献榜
     */
    @GET("public/user/contribute/{id}")
    Observable<GeneralResponse<ListData<User>>> getContributeList(@Path("id") int id, @Query("page") int page, @Query("size") int... num);

    /**
     * 获取小喇叭数目
     */
    @GET("/public/horn/info")
    Observable<TrumpetCountModel> getTrumpetCount(@Query("platform") int platform, @Query("client") String client);

    /**
     * 维持直播
     */
    @POST("user/live/keepalive")
    Observable<Object> keepAlive();

    /**
     * 获取贵族榜
     */
    @GET("public/noble/rankNobles")
    Observable<GeneralResponse<NobleBean>> getNobleRank(@Query("roomId") int roomId);

    /**
     * 获取连麦成员列表
     *
     * @param page 分页
     */
    @GET("user/rtcv2/link_list")
    Observable<GeneralResponse<ListData<User>>> getLinkUserList(@Query("uid") int uid, @Query("page") int page);

    /**
     * 获取主播周贡献榜
     */
    @GET("public/user/weekcontribute/{id}")
    Observable<GeneralResponse<ListData<User>>> getWeeklyContributeList(@Path("id") int id, @Query("page") int page, @Query("size") int... num);

    /**
     * 获取弹幕颜色
     */
    @GET("user/color_barrage/info")
    Observable<DanmuColorConfigModel> getDanmuColorConfig(@Query("platform") int platform, @Query("client") String client);

    /**
     * 关闭直播
     */
    @POST("user/live/close")
    Observable<GeneralResponse<LiveCloseInfo>> closeLive();

    /**
     * 检查抽奖状态是否正常
     */
    @GET("activity/roomlot/checkaudit")
    Observable<GeneralResponse<LotteryVerifyModel>> checkLotteryAudit(@Query("owid") int owid);

    /**
     * 申请连麦
     */
    @FormUrlEncoded
    @POST("user/rtcv2/apply_link")
    Observable<GeneralResponse<ApplyLinkResult>> applyLink(@Field("toUid") int toUid, @Field("type") int type);

    /**
     * 主播暂离
     */
    @POST("user/inform/anchor/suspend")
    Observable<GeneralResponse<Object>> suspendAnchor();

    /**
     * 直播间是否显示抽奖
     */
    @GET("activity/roomlot/isshow")
    Observable<GeneralResponse<LotteryIsShow>> isLotteryShown(@Query("owid") int owid);

    /**
     * 接受PK
     */
    @FormUrlEncoded
    @POST("user/linkpk/accept")
    Observable<GeneralResponse<Object>> acceptLinkPk(@Field("uid") int uid, @Field("time") int time);

    /**
     * 主播重连
     */
    @POST("user/inform/anchor/reconnect")
    Observable<GeneralResponse<Object>> reconnectAnchor();

    /**
     * 获取抽奖状态
     */
    @GET("activity/roomlot/status")
    Observable<GeneralResponse<LotteryVerifyModel>> getLotteryStatus(@Query("owid") int owid);

    /**
     * 创建连麦房间
     */
    @FormUrlEncoded
    @POST("user/rtcv2/create_link")
    Observable<GeneralResponse<LinkRoomData>> createLink(@Field("uid") int uid, @Field("type") int type);

    /**
     * 获取自己的土豪等级的信息
     */
    @GET("user/rich/get")
    Observable<GeneralResponse<User.Rich>> getRichInfo();

    /**
     * 获取房间红包配置
     */
    @GET("activity/cashpacket/norms")
    Observable<GeneralResponse<RedPacketRoomINormModel>> getRedPacketNorms(@Query("owid") int owid);

    /**
     * 删除连麦房间
     */
    @FormUrlEncoded
    @POST("user/rtcv2/delete_link")
    Observable<GeneralResponse<Object>> deleteLink(@Field("uid") int uid, @Field("type") int type);

    /**
     * 主播离开
     */
    @POST("user/inform/anchor/leave")
    Observable<GeneralResponse<Object>> leaveAnchor();

    /**
     * 获取连麦申请列表
     */
    @GET("user/rtcv2/apply_list")
    Observable<GeneralResponse<LinkAnchorList<User>>> getLinkApplyList(@Query("roomId") int roomId);

    /**
     * 退出连麦
     */
    @FormUrlEncoded
    @POST("user/rtcv2/quit_link")
    Observable<GeneralResponse<Object>> quitLink(@Field("toUid") int toUid, @Field("type") int type);

    /**
     * 主播返回
     */
    @POST("user/inform/anchor/back")
    Observable<GeneralResponse<Object>> returnAnchor();

    /**
     * 拒绝PK
     */
    @FormUrlEncoded
    @POST("user/linkpk/refuse")
    Observable<GeneralResponse<Object>> refuseLinkPk(@Field("uid") int uid);

    /**
     * 获取直播间成员分页
     */
    @GET("v3/public/members/{owid}/{page}")
    Observable<GeneralResponse<ListData<User>>> getMembersPage(@Path("owid") int owid, @Path("page") int page);

    /**
     * 获取礼物banner信息
     */
    @GET("v3/public/config/gift/banner")
    Observable<GeneralResponse<ListData<GiftBannerModel>>> getGiftBanners();

    /**
     * 关注主播
     */
    @FormUrlEncoded
    @POST("user/follow")
    Observable<GeneralResponse<Object>> followUser(@Field("fuid") int fuid);

    /**
     * 领红包
     */
    @FormUrlEncoded
    @POST("activity/cashpacket/grab")
    Observable<GeneralResponse<GradRedPacketRoomResultModel>> grabRedPacket(@Field("owid") int owid, @Field("id") int id);

    /**
     * 获取用户开通守护和贵族所需勋章状态
     */
    @GET("user/honor/info")
    Observable<MedalStatusModel> getMedalStatus();

    /**
     * 退出PK
     */
    @FormUrlEncoded
    @POST("user/linkpk/quit")
    Observable<GeneralResponse<Object>> quitLinkPk(@Field("uid") int uid);

    /**
     * 获取广告列表
     */
    @GET("public/reclame/1/app-live/{anchorUid}")
    Observable<GeneralResponse<ListData<Ad>>> getAds(@Path("anchorUid") int anchorUid);
}

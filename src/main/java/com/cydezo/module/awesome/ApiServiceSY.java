/*
 * Declares Retrofit calls for user info, noble info, fan medal handling (apply, wear, unwear,
 * delete, status, lists and rankings), contribution, weekly and guard rankings, room manager and
 * gag lists, topics and the live stream address. Every call returns an RxJava Observable of a
 * GeneralResponse, and paged lists arrive wrapped in ListData. Most calls are GETs with path and
 * query parameters, and only getNobleInfo and reportRoomManage POST form-encoded fields. The medal
 * wear, unwear, delete and apply calls are also GETs, so their parameters travel in the query
 * string.
 */
package com.cydezo.module.awesome;

import com.dalnolia.live.tv.model.FansRankModel;
import com.dalnolia.live.tv.model.bean.UserFansMedalBean;
import la.ixlevel.live.models.HonorStatusModel;
import com.dalnolia.live.tv.model.NobleOtherInfo;

import io.reactivex.Observable;

import la.ixlevel.live.models.Manager;
import la.ixlevel.live.models.RoomFansMedalBean;
import la.ixlevel.live.models.SilencedInfo;
import la.ixlevel.live.models.Topic;
import la.ixlevel.live.models.User;
import la.ixlevel.live.models.data.LiveStreamData;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.SyEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;

/**
 * getContributeRank, getWeekContribute and getGuardList take size as varargs, and Retrofit sends
 * one size query parameter per array element. For example, a single 20 yields size=20, two values
 * repeat the parameter, and passing no value leaves it out. getGagList and getManagerList take
 * only owid and page and send no size at all.
 */
@ApiConfig(SyEndpoint.class)
public interface ApiServiceSY {

    /**
     * This is an interface field, so it is implicitly public static final. No method applies it by
     * itself, so a caller that wants this page size passes it, for example as the size of
     * getHonorRank or as a varargs size.
     */
    int DEFAULT_PAGE_SIZE = 20;

    /**
     * 获取当前用户信息
     */
    @GET("user/info")
    Observable<GeneralResponse<User>> getUserInfo();

    /**
     * 获取贵族的信息
     */
    @FormUrlEncoded
    @POST("public/noble/query")
    Observable<GeneralResponse<NobleOtherInfo>> getNobleInfo(@Field("no") int no);

    /**
     * @param size 每页条数
     * @return 粉丝勋章排行榜
     */
    @GET("public/honor/rank/{owid}")
    Observable<GeneralResponse<FansRankModel>> getHonorRank(@Path("owid") int owid, @Query("size") int size);

    /**
     * 举报房间管理员
     *
     * @return 操作结果，参见 GeneralResponse
     */
    @FormUrlEncoded
    @POST("user/inform/room/manage")
    Observable<GeneralResponse<Object>> reportRoomManage(@Field("toUid") int toUid, @Field("owid") int owid,
                                                @Field("type") int type);

    /**
     * 我的粉丝勋章列表
     *
     * @return 勋章列表
     */
    @GET("user/honor/honorList")
    Observable<GeneralResponse<ListData<UserFansMedalBean>>> getHonorList(@Query("alive") int alive, @Query("rank") int rank,
                                                                 @Query("sort") int sort, @Query("recent") int recent);

    /**
     * @param page    第几页
     * @param size    每页条数
     * @return 贡献排行榜
     */
    @GET("public/user/contribute/{id}")
    Observable<GeneralResponse<ListData<User>>> getContributeRank(@Path("id") int user_id,
                                                         @Query("page") int page, @Query("size") int... size);

    /**
     * @param name 申请的勋章名称
     */
    @GET("user/honor/apply")
    Observable<GeneralResponse<Object>> applyHonor(@Query("name") String name);

    /**
     * @return 用户已申请的勋章
     */
    @GET("user/honor/status")
    Observable<GeneralResponse<HonorStatusModel>> getHonorStatus();

    /**
     * 佩戴粉丝勋章
     *
     * @return 操作结果，参见 GeneralResponse
     */
    @GET("user/honor/wear")
    Observable<GeneralResponse<Object>> wearHonor(@Query("owid") int owid);

    /**
     * 禁言列表
     */
    @GET("user/room/gag_list")
    Observable<GeneralResponse<ListData<SilencedInfo>>> getGagList(@Query("owid") int owid, @Query("page") int page);

    /**
     * 周贡献排行榜
     *
     * @param page    第几页
     * @param size    每页条数
     * @return 周贡献排行榜
     */
    @GET("public/user/weekcontribute/{id}")
    Observable<GeneralResponse<ListData<User>>> getWeekContribute(@Path("id") int user_id,
                                                         @Query("page") int page, @Query("size") int... size);

    /**
     * 话题列表
     *
     * @return 话题列表
     */
    @GET("public/topic/lists")
    Observable<GeneralResponse<ListData<Topic>>> getTopicList();

    /**
     * 取消佩戴粉丝勋章
     *
     * @return 操作结果，参见 GeneralResponse
     */
    @GET("user/honor/unWear")
    Observable<GeneralResponse<Object>> unwearHonor(@Query("owid") int owid);

    /**
     * @param page 页码
     * @return 管理员列表
     */
    @GET("user/room/manager_list")
    Observable<GeneralResponse<ListData<Manager>>> getManagerList(@Query("owid") int owid, @Query("page") int page);

    /**
     * 守护列表
     *
     * @param page    第几页
     * @param size    每页条数
     * @return 守护列表
     */
    @GET("public/user/guard/{id}")
    Observable<GeneralResponse<ListData<User>>> getGuardList(@Path("id") int user_id,
                                                    @Query("page") int page, @Query("size") int... size);

    /**
     * 删除粉丝勋章
     *
     * @return 操作结果，参见 GeneralResponse
     */
    @GET("user/honor/del")
    Observable<GeneralResponse<Object>> deleteHonor(@Query("owid") int owid);

    /**
     * 获取直播推流地址
     *
     * @return 推流地址
     */
    @GET("user/live/get_stream")
    Observable<GeneralResponse<LiveStreamData>> getLiveStream(@Query("landscape") int landscape);

    /**
     * owid fills the path, so owid 42 requests public/honor/room/42, and the reply arrives as a
     * RoomFansMedalBean inside GeneralResponse.
     */
    @GET("public/honor/room/{owid}")
    Observable<GeneralResponse<RoomFansMedalBean>> getRoomHonor(@Path("owid") int owid);
}

/*
 * Retrofit interface for live-room requests on QmEndpoint. It covers preloaded chat messages,
 * anchor video lists, showing recommendations, big-event data, portal entries and room config. It
 * also covers the link flow: apply, status, cancel, close, delete, accept, mute updates and the
 * apply and accept lists. Every method returns an RxJava Observable, so no request is sent until
 * it is subscribed. Calls that change link state are form-encoded POSTs whose fields come from the
 * Field-annotated parameters, while reads are GETs built from Path, Query or QueryMap values. Most
 * replies come wrapped in GeneralResponse.
 */
package com.cydezo.module.live_room.api_service;

import android.support.annotation.Keep;

import com.dalnolia.live.tv.model.AnchorVodList;
import com.cydezo.biz.core.model.ApplyLinkResult;
import com.cydezo.module.live_room.model.BigActionModel;
import com.cydezo.module.live_room.model.LinkUserStatus;
import com.cydezo.module.live_room.model.PortalListResponse;
import com.cydezo.module.live_room.model.RoomConfig;
import com.cydezo.module.live_room.model.VodShowingRecModel;
import com.cydezo.module.live_room.model.bean.LinkStreamInfoBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import la.ixlevel.live.models.User;
import la.ixlevel.live.proto.gateway.ChatNotify;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.QmEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.GeneralUdataResponse;
import tv.fennevel.api.impl.model.ListData;

/**
 * Keep preserves the interface and its annotations through shrinking, because Retrofit reads them
 * at runtime.
 */
@ApiConfig(value = QmEndpoint.class)
@Keep
public interface ApiServiceQM {
    /**
     * 获取预加载弹幕
     */
    @GET("json/chat/{roomId}/info.json")
    Observable<List<ChatNotify>> getPreDanmuList(@Path("roomId") String roomId);

    /**
     * Paged list of an anchor's videos; uid, type, page and size are sent unchanged as query
     * parameters.
     */
    @GET("x/video/list")
    Observable<AnchorVodList> getAnchorVodList(
            @Query("uid") String uid,
            @Query("type") int type,
            @Query("page") int page,
            @Query("size") int size
    );

    /**
     * Only the uid goes out, as a query parameter, and the reply is a VodShowingRecModel with no
     * GeneralResponse wrapper.
     */
    @GET("x/video/showingList")
    Observable<VodShowingRecModel> getShowingRecList(@Query("uid") String uid);

    /**
     * owid and categoryId are sent as query parameters, and the body maps straight to
     * BigActionModel.
     */
    @GET("x/udata/app/big_active")
    Observable<BigActionModel> getBigAction(@Query("owid") int owid, @Query("categoryId") int categoryId);

    /**
     * 门户入口列表
     */
    @GET("shouyin_api/public/portal/list")
    Observable<GeneralResponse<PortalListResponse>> getPortalList(@QueryMap Map<String, String> params);

    /**
     * 申请连麦
     */
    @POST("x/room/link/apply")
    @FormUrlEncoded
    Observable<GeneralResponse<ApplyLinkResult>> applyLink(@Field("toUid") int toUid, @Field("type") int type);

    /**
     * 查看连麦状态
     */
    @FormUrlEncoded
    @POST("x/room/link/stream/info")
    Observable<GeneralResponse<LinkStreamInfoBean>> getLinkStreamInfo(@Field("toUid") int toUid, @Field("type") int type);

    /**
     * 取消申请连麦
     */
    @FormUrlEncoded
    @POST("x/room/link/cancel")
    Observable<GeneralResponse> cancelLink(@Field("toUid") int toUid, @Field("type") int type);

    /**
     * 关闭连麦
     */
    @FormUrlEncoded
    @POST("x/room/link/close")
    Observable<GeneralResponse> closeLink(@Field("toUid") int toUid, @Field("type") int type);

    /**
     * 清除连麦流的kv数据
     */
    @FormUrlEncoded
    @POST("x/room/link/delete")
    Observable<GeneralResponse> deleteLink(@Field("uid") int uid, @Field("type") int type);

    /**
     * 接受连麦
     */
    @FormUrlEncoded
    @POST("x/room/link/accept")
    Observable<GeneralResponse> acceptLink(@Field("uid") int uid, @Field("type") int type);

    /**
     * 是否有连麦中的流
     */
    @GET("x/room/link/user/status")
    Observable<GeneralResponse<LinkUserStatus>> getLinkUserStatus(@Query("owid") int owid);

    /**
     * 更新等待连麦主播的静音状态
     */
    @FormUrlEncoded
    @POST("x/room/link/apply/status/update")
    Observable<GeneralResponse> updateLinkApplyStatus(@Field("uid") int uid, @Field("owid") int owid, @Field("type") int type,
                                             @Field("status") int status);

    /**
     * 更新连麦主播的静音状态
     */
    @FormUrlEncoded
    @POST("x/room/link/mute/status")
    Observable<GeneralResponse> updateLinkMuteStatus(@Field("uid") int uid, @Field("owid") int owid, @Field("type") int type,
                                             @Field("mute") int mute);

    /**
     * 请求连麦列表
     */
    @GET("x/room/link/apply/list")
    Observable<GeneralResponse<ListData<User>>> getLinkApplyList(@Query("owid") int owid, @Query("type") int type, @Query("page") int page);

    /**
     * 请求连麦列表
     */
    @GET("x/room/link/accept/list")
    Observable<GeneralResponse<ListData<User>>> getLinkAcceptList(@Query("owid") int owid, @Query("type") int type);

    /**
     * The path already carries platform=android, and Retrofit appends owid, categoryId and no to
     * it. The reply is wrapped in GeneralUdataResponse rather than GeneralResponse.
     */
    @GET("x/udata/app/room/config?platform=android")
    Observable<GeneralUdataResponse<RoomConfig>> getRoomConfig(@Query("owid") int owid, @Query("categoryId") int categoryId, @Query("no") int no);
}

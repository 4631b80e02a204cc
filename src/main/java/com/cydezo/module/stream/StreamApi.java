package com.cydezo.module.stream;

import com.dalnolia.live.tv.model.RoomLiveStartConfig;
import com.dalnolia.live.tv.model.bean.WeeklyStarRankBean;
import com.cydezo.biz.core.model.AnchorCoverState;
import com.cydezo.biz.usercard.model.ForbidModel;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.StreamEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * Desc: ${视频源及直播间接口}
 */
@ApiConfig(StreamEndpoint.class)
public interface StreamApi {

    /**
     * 获取直播间房间信息
     */
    @GET("json/rooms/{owid}/info1.json")
    Observable<ResponseBody> getRoomInfo(@Path("owid") String owid, @QueryMap Map<String, Object> maps);

    /**
     * 获取开播配置
     */
    @GET("x/room/live/start/config")
    Observable<GeneralResponse<RoomLiveStartConfig>> getLiveStartConfig(@QueryMap Map<String, String> maps);

    /**
     * 获取封面状态
     */
    @GET("shouyin_api/user/cover/image/status")
    Observable<GeneralResponse<AnchorCoverState>> getCoverImageStatus();

    /**
     * 拿到正在直播的周星主播信息
     */
    @GET("weekstar/rankGap")
    Observable<WeeklyStarRankBean> getWeeklyStarRankGap(@Query("owid") int owid);

    /**
     * 禁止加入房间
     */
    @POST("room/forbidJoin")
    Observable<ForbidModel> forbidJoin(@QueryMap Map<String, String> options);

    /**
     * 更新banMode
     */
    @FormUrlEncoded
    @POST("shouyin_api/public/room/updateBanMode")
    Observable<GeneralResponse> updateBanMode(@Field("banMode") int banMode);
}

package com.cydezo.module.stream;

import com.dalnolia.live.tv.model.PushRateList;
import com.dalnolia.live.tv.model.bean.RoomAdsBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.UdataEndpoint;
import tv.fennevel.api.impl.model.GeneralUdataResponse;

/**
 * Desc: 视频源及数据接口 ${udata/getdata}
 */
@ApiConfig(UdataEndpoint.class)
public interface UdataApi {

    /**
     * 获取主播码率信息
     */
    @GET("udata/getdata")
    Observable<GeneralUdataResponse<List<PushRateList>>> getPushRates(@QueryMap Map<String, String> maps);

    /**
     *  获取房间广告
     */
    @GET("udata/getdata")
    Observable<GeneralUdataResponse<List<RoomAdsBean>>> getRoomAds(@QueryMap Map<String, String> maps);
}

/*
 * Declares Retrofit calls for noble prices and privilege info, video management and room info,
 * each returned as an RxJava Observable that runs the request when subscribed. The GET calls carry
 * their inputs in the path or the query string, and the two POSTs send form-encoded fields.
 */
package com.cydezo.module.awesome;

import com.cydezo.module.awesome.model.NobleFunBean;
import com.dalnolia.live.tv.model.NobleOrderInfoModel;
import com.dalnolia.live.tv.model.NoblePriceModel;
import com.cydezo.module.awesome.model.VodManagerModel;

import io.reactivex.Observable;

import java.util.List;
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
import tv.fennevel.api.impl.endpoint.QmEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;

@ApiConfig(QmEndpoint.class)
public interface ApiServiceQM {

    /**
     * The path is fixed and takes no parameters, and the reply is parsed as a bare JSON list that
     * is not wrapped in GeneralResponse.
     */
    @GET("json/cache/android+0+0+noble.json")
    Observable<List<NoblePriceModel>> getNoblePrices();

    /**
     * level is written into the path, so level 3 requests json/nobleright/3/info.json.
     */
    @GET("json/nobleright/{level}/info.json")
    Observable<NobleFunBean> getNobleFunInfo(@Path("level") int level);

    /**
     * @param type 类型
     * @param page 页码
     * @param size 每页条数
     * @return VodManagerModel
     */
    @GET("x/video/manager")
    Observable<VodManagerModel> getVodManagerList(@Query("type") int type, @Query("page") int page, @Query("size") int size);

    @FormUrlEncoded
    @POST("shouyin_api/user/noble/wbuy")
    Observable<GeneralResponse<NobleOrderInfoModel>> createNobleOrder(@Field("owid") int owid,
                                                             @Field("toUid") int toUid, @Field("weight") int weight, @Field("channel") String channel);

    /**
     * 视频操作
     *
     * @param op      操作类型
     * @param videoId 视频id
     */
    @POST("x/video/op")
    @FormUrlEncoded
    Observable<GeneralResponse<Object>> postVideoOp(@Field("op") int op, @Field("videoId") String videoId);

    /**
     * The body comes back unparsed as a ResponseBody for the caller to read; each params entry is
     * appended as a query parameter after the owid path segment.
     */
    @GET("json/rooms/{owid}/info1.json")
    Observable<ResponseBody> getRoomInfo(@Path("owid") String owid, @QueryMap Map<String, Object> params);
}

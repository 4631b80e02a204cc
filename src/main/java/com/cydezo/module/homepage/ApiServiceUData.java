/*
 * Declares GET calls on the udata paths whose bodies are wrapped in GeneralUdataResponse rather
 * than GeneralResponse. getTabData and getNobleWelcomeData share the path udata/getdata and differ
 * only in the element type the body is mapped to, so the params a caller passes must request data
 * of that shape.
 */
package com.cydezo.module.homepage;

import com.dalnolia.live.tv.model.MultiDataModel;
import com.dalnolia.live.tv.model.NobleWelcomeBean;
import com.cydezo.module.homepage.entity.TabBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.UdataEndpoint;
import tv.fennevel.api.impl.model.GeneralUdataResponse;

/**
 * Each params entry is sent as a query parameter; Retrofit rejects a null value in the map.
 */
@ApiConfig(UdataEndpoint.class)
public interface ApiServiceUData {

    /**
     * 获取多功能基础数据
     *
     * @param params 参数
     * @return 多功能基础数据
     */
    @GET("udata/getmultidata")
    Observable<GeneralUdataResponse<MultiDataModel>> getMultiData(@QueryMap Map<String, String> params);

    /**
     * 获取标签数据
     *
     * @param params 参数
     * @return 标签数据
     */
    @GET("udata/getdata")
    Observable<GeneralUdataResponse<List<TabBean>>> getTabData(@QueryMap Map<String, String> params);

    /**
     * 获取贵族欢迎数据
     *
     * @param params 参数
     * @return 贵族欢迎数据
     */
    @GET("udata/getdata")
    Observable<GeneralUdataResponse<List<NobleWelcomeBean>>> getNobleWelcomeData(@QueryMap Map<String, String> params);
}

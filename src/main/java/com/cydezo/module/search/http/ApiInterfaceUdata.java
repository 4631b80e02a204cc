package com.cydezo.module.search.http;

import android.support.annotation.NonNull;

import com.dalnolia.live.tv.model.bean.SearchDefaultBean;
import com.dalnolia.live.tv.model.bean.SearchHotAnchor;
import com.cydezo.module.search.model.SearchHotWord;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.UdataEndpoint;
import tv.fennevel.api.impl.model.GeneralUdataResponse;

/**
 * 数据存储通用接口中的搜索数据存取
 */
@ApiConfig(UdataEndpoint.class)
public interface ApiInterfaceUdata {

    /**
     * 获取热搜词
     */
    @GET("udata/getdata")
    @NonNull
    Observable<GeneralUdataResponse<List<SearchHotWord>>> getHotWordData(@QueryMap Map<String, String> map);

    /**
     * 获取默认关键字
     */
    @GET("udata/getdata")
    @NonNull
    Observable<GeneralUdataResponse<List<SearchDefaultBean>>> getSearchDefaultData(@QueryMap Map<String, String> map);

    /**
     * 获取热门主播
     *
     * @param map 查询参数
     * @return z
     */
    @GET("udata/getdata")
    @NonNull
    Observable<GeneralUdataResponse<List<SearchHotAnchor>>> getHotAnchorData(@QueryMap Map<String, String> map);

}

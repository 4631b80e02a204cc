package com.cydezo.module.search.http;

import android.support.annotation.NonNull;

import com.cydezo.module.search.model.SearchResult;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.QmEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * des: 接口基地址http://{域名}/ 的搜索服务
 */
@ApiConfig(QmEndpoint.class)
public interface ApiInterfaceQM {
    /**
     * 获取搜索结果 v2版
     *
     * @param keyword 关键字
     * @return z
     */
    @POST("/site/searchv2")
    @NonNull
    Observable<GeneralResponse<SearchResult>> getSearchResult(@Body String keyword);
}

/*
 * Retrofit service for the analytics HTTP calls. It has a POST of an EventRequest to logs, a GET
 * of q.gif with caller-supplied query parameters and headers, and a GET of any URL returned as an
 * RxJava Observable. Relative paths resolve against the base URL the building factory supplies.
 */
package com.cydezo.biz.strategy.analytics;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.AnalysisEndpoint;

@ApiConfig(AnalysisEndpoint.class)
public interface AnalyticsApi {

    @POST("logs")
    Call<ResponseBody> postEvents(@Body EventRequest requestModel, @HeaderMap Map<String, String> headers);

    @GET
    Observable<ResponseBody> fetchUrl(@Url String url);

    @GET("q.gif")
    Call<ResponseBody> getPixel(@QueryMap Map<String, String> queryMap, @HeaderMap Map<String, String> headers);
}

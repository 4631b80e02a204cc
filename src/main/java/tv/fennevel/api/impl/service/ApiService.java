/*
 * Declares Retrofit calls that take a full route on each request instead of a fixed path. Each
 * call sends per-call headers together with form fields, a serialized body or query parameters.
 * Each returns the raw ResponseBody for the caller to parse, for example through
 * ResponseConverter.
 */
package tv.fennevel.api.impl.service;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import tv.fennevel.api.ApiConfig;

/**
 * 通用Api,直接通过Url发起请求
 */
@ApiConfig
public interface ApiService {

    @FormUrlEncoded
    @POST
    Observable<ResponseBody> postForm(
            @Url String route,
            @HeaderMap Map<String, String> headers,
            @FieldMap Map<String, String> map);

    @POST
    Observable<ResponseBody> postBody(
            @Url String route,
            @HeaderMap Map<String, String> headers,
            @Body Object body);

    @GET
    Observable<ResponseBody> getQuery(
            @Url String route,
            @HeaderMap Map<String, String> headers,
            @QueryMap Map<String, String> map);

}

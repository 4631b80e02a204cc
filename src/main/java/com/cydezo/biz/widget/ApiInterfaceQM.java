/*
 * Declares a Retrofit call that form-encodes a string map and POSTs it to an activity path whose
 * last segment is supplied at call time. The response arrives as an RxJava Observable of
 * GeneralResponse.
 */
package com.cydezo.biz.widget;

import android.support.annotation.Keep;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.ApiEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;

@ApiConfig(ApiEndpoint.class)
@Keep
public interface ApiInterfaceQM {

    @FormUrlEncoded
    @POST("shouyin_api/activity/{postfix}")
    Observable<GeneralResponse> sendSpecialGiftBanner(@Path("postfix") String postfix, @FieldMap Map<String, String> params);
}

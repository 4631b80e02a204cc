/*
 * Posts user feedback as a raw string request body and returns the server's GeneralResponse as an
 * RxJava Observable.
 */
package com.cydezo.module.setting;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.QmEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;

@ApiConfig(QmEndpoint.class)
public interface ApiServiceQM {

    /**
     * 提交意见反馈
     */
    @POST("feedback/apply")
    Observable<GeneralResponse> submitFeedback(@Body String postData);

}

/*
 * Declares the Retrofit calls for the anchor cover: a multipart POST that uploads an array of
 * image parts and gets an AnchorCoverUrl back, and a GET for the current review state. Each call
 * emits one GeneralResponse through an Observable.
 */
package com.cydezo.biz.anchor;

import com.cydezo.biz.core.model.AnchorCoverState;

import io.reactivex.Observable;

import la.ixlevel.live.models.data.AnchorCoverUrl;

import okhttp3.MultipartBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.ApiEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;

@ApiConfig(ApiEndpoint.class)
public interface AnchorCoverApi {

    /**
     * 上传封面图
     */
    @Multipart
    @POST("shouyin_api/user/upload/coverimage")
    Observable<GeneralResponse<AnchorCoverUrl>> uploadCoverImage(@Part MultipartBody.Part[] img);

    /**
     * 获取封面状态
     */
    @GET("shouyin_api/user/cover/image/status")
    Observable<GeneralResponse<AnchorCoverState>> getCoverImageStatus();

}

/*
 * Declares Retrofit calls for the endpoint chosen by @ApiConfig(ShouyinEndpoint.class), covering
 * user profile reads and edits, upload tokens, blocking, reporting, following, and paged fan and
 * follow lists. Most calls return an RxJava Observable of a GeneralResponse wrapper, and no
 * request is sent until that Observable is subscribed.
 */
package com.cydezo.module.userpage;

import android.support.annotation.IntDef;

import la.ixlevel.live.models.ModifyNickConfig;
import com.cydezo.module.login.model.UploadTokenData;

import io.reactivex.Observable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import la.ixlevel.live.models.User;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.ShouyinEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;

@ApiConfig(ShouyinEndpoint.class)
public interface ApiServiceSY {
    int DEFAULT_PAGE_SIZE = 20;

    /**
     * ReportType has source retention, so it only lets lint check that reportUser receives one of
     * the five constants, 10 through 14; at run time the parameter is a plain int.
     */
    @IntDef({REPORT_TYPE_FIRST, REPORT_TYPE_SECOND, REPORT_TYPE_THIRD, REPORT_TYPE_FOURTH, REPORT_TYPE_FIFTH})
    @Retention(RetentionPolicy.SOURCE)
    @interface ReportType {}
    int REPORT_TYPE_FIRST = 10;
    int REPORT_TYPE_SECOND = 11;
    int REPORT_TYPE_THIRD = 12;
    int REPORT_TYPE_FOURTH = 13;
    int REPORT_TYPE_FIFTH = 14;

    /**
     * The uid goes into the URL path, so uid 42 requests public/user/info/42.
     */
    @GET("public/user/info/{uid}")
    Observable<GeneralResponse<User>> getUserInfo(@Path("uid") int uid);

    /**
     * Retrofit leaves out form fields whose value is null, so callers can pass null for anything
     * that stays unchanged; gender and emotion are boxed Integers, so they can be null and left
     * out as well.
     */
    @FormUrlEncoded
    @POST("user/info/modify")
    Observable<GeneralResponse<Object>> modifyUserInfo(
            @Field("nickname") String nickname,
            @Field("portrait") String portrait,
            @Field("gender") Integer gender,
            @Field("profession") String profession,
            @Field("emotion") Integer emotion,
            @Field("birth") String birth,
            @Field("description") String description,
            @Field("city") String city);

    @GET("auth/upload_token")
    Observable<GeneralResponse<UploadTokenData>> getUploadToken();

    @GET("user/clearFollow ")
    Observable<GeneralResponse<Object>> clearFollow();

    /**
     * 拉黑用户
     *
     * @param uid 被拉黑用户id
     */
    @FormUrlEncoded
    @POST("user/block")
    Observable<GeneralResponse<Object>> blockUser(@Field("buid") int uid);

    /**
     * The type is sent as its raw int, so REPORT_TYPE_THIRD goes out as type=12.
     */
    @FormUrlEncoded
    @POST("user/report")
    Observable<GeneralResponse<Object>> reportUser(@Field("uid") int uid, @Field("type") @ReportType int type);

    @FormUrlEncoded
    @POST("user/unblock")
    Observable<GeneralResponse<Object>> unblockUser(@Field("buid") int uid);

    @GET("user/modify_nick_config")
    Observable<GeneralResponse<ModifyNickConfig>> getModifyNickConfig();

    /**
     * 关注
     */
    @FormUrlEncoded
    @POST("user/follow")
    Observable<GeneralResponse<Object>> followUser(@Field("fuid") int fuid);

    /**
     * 取消关注
     */
    @FormUrlEncoded
    @POST("user/unfollow")
    Observable<GeneralResponse<Object>> unfollowUser(@Field("fuid") String fuid);

    /**
     * 查看用户粉丝列表
     */
    @GET("public/user/fans/{id}")
    Observable<GeneralResponse<ListData<User>>> getFans(@Path("id") int uid, @Query("page") int page);

    /**
     * 查看用户关注列表
     */
    @GET("public/user/follow/{id}")
    Observable<GeneralResponse<ListData<User>>> getFollowing(@Path("id") int uid, @Query("page") int page);
}

/*
 * Declares Retrofit calls for user settings: push and message-receive preferences, the block list
 * and unblocking, per-follow push switches, logout, upload tokens and the public IP. Each call
 * returns an RxJava Observable of a GeneralResponse, so a request is made only when a caller
 * subscribes. Methods marked FormUrlEncoded send their Field values as a form body, and GET
 * methods put their Query values in the URL. A Collection passed to getUploadTokens becomes one
 * repeated keys[] query parameter per element, and an empty collection sends none.
 */
package com.cydezo.module.setting;

import com.cydezo.module.setting.model.MessageReciveSettingData;
import la.ixlevel.live.models.PublicIp;
import com.cydezo.module.setting.model.PushSettingData;
import com.cydezo.module.login.model.UploadTokenData;

import io.reactivex.Observable;

import java.util.Collection;

import la.ixlevel.live.models.User;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.ShouyinEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;

/**
 * The annotation names ShouyinEndpoint for this interface, not the QmEndpoint used by
 * ApiServiceQM, so these relative paths belong to a different endpoint.
 */
@ApiConfig(ShouyinEndpoint.class)
public interface ApiServiceSY {
    /**
     * Interface fields are implicitly public static final, so this is a shared constant of 20 that
     * is read as ApiServiceSY.pageSize. None of the calls here send it.
     */
    int pageSize = 20;

    /**
     * 获取消息推送设置
     */
    @GET("user/notice/user")
    Observable<GeneralResponse<PushSettingData>> getPushSettings();


    /**
     * 获取消息接收设置
     */
    @GET("user/im/info")
    Observable<GeneralResponse<MessageReciveSettingData>> getMessageReceiveSetting();

    /**
     * 消息接收设置
     */
    @FormUrlEncoded
    @POST("user/im/set")
    Observable<GeneralResponse<Object>> setImSetting(@Field("flag") int flag);

    /**
     * 获取屏蔽列表
     */
    @GET("user/block/list")
    Observable<GeneralResponse<ListData<User>>> getBlockList();

    /**
     * 取消屏蔽
     */
    @FormUrlEncoded
    @POST("user/unblock")
    Observable<GeneralResponse<Object>> unblockUser(@Field("buid") int buid);

    /**
     * 获取用户推送的关注列表
     */
    @GET("user/push/follows")
    Observable<GeneralResponse<ListData<User>>> getPushFollows(@Query("page")int page);

    /**
     * 设置用户推送的总开关
     */
    @FormUrlEncoded
    @POST("user/push/mainswitch")
    Observable<GeneralResponse<Object>> setMainSwitch(@Field("id")int id, @Field("flag")int flag);

    /**
     * 用户关注是否推送
     */
    @FormUrlEncoded
    @POST("user/push/liveswitch")
    Observable<GeneralResponse<Object>> setLiveSwitch(@Field("followUid")int followUid, @Field("flag")int flag);

    /**
     * 用户退出登录
     */
    @FormUrlEncoded
    @POST("auth/logout")
    Observable<GeneralResponse<Object>> logout(@Field("mode")int mode,
                                      @Field("device")String device,
                                      @Field("miuiRegId")String miuiRegId,
                                      @Field("meizuPushId")String meizuPushId);

    /**
     * 获取上传token
     */
    @GET("auth/file/upload_token")
    Observable<GeneralResponse<ListData<UploadTokenData>>> getUploadTokens(@Query("keys[]") Collection<String> keys);

    /**
     * 获取当前公网ip
     */
    @POST("public/user/ip")
    Observable<GeneralResponse<PublicIp>> fetchPublicIp();
}

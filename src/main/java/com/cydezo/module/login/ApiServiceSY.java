/*
 * Declares the login module's Retrofit calls: SMS code sending and checking, password reset,
 * mobile verification and change, registration, GeeTest captcha data, login by SMS code, password,
 * Weibo, WeChat or QQ, and account, auth and nickname checks. Each method returns an RxJava
 * Observable, so no request is sent until something subscribes, and each subscription sends its
 * own request. Methods marked FormUrlEncoded send their Field values as a form body. sendAuthSms
 * and checkAccountExists put their values in the query string instead, and checkNickname posts a
 * raw Body. The login and register calls also carry device, miuiRegId and meizuPushId fields,
 * which LoginViewModel fills from DeviceUtils.getPushToken() and QmPushInstance constants.
 */
package com.cydezo.module.login;

import com.dalnolia.live.tv.model.AuthCheckData;
import com.dalnolia.live.tv.model.LoginData;
import com.cydezo.module.login.model.AccountData;
import com.cydezo.module.login.model.GeeTestCaptchaData;
import com.cydezo.module.login.model.UploadTokenData;

import io.reactivex.Observable;

import la.ixlevel.live.models.User;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.ShouyinEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * ApiConfig names ShouyinEndpoint for this interface, and LoginViewModel gets an instance through
 * ApiFactory.create(ApiServiceSY.class); the paths below are relative and carry no host of their
 * own.
 */
@ApiConfig(ShouyinEndpoint.class)
public interface ApiServiceSY {

    /**
     * 获取上传 token
     *
     * @return 上传配置
     */
    @GET("auth/upload_token")
    Observable<GeneralResponse<UploadTokenData>> getUploadToken();

    /**
     * 发送验证码
     */
    @FormUrlEncoded
    @POST("user/sms/send")
    Observable<GeneralResponse<Object>> sendSmsCode(@Field("mobile") String mobile, @Field("type") int type);


    /**
     * 发送验证码
     */
    @FormUrlEncoded
    @POST("user/task/sms")
    Observable<GeneralResponse<Object>> sendTaskSms(@Field("mobile") String mobile, @Field("type") int type);

    /**
     * 验证码校验
     *
     * @return 用户信息
     */
    @FormUrlEncoded
    @POST("user/task/validate")
    Observable<GeneralResponse<User>> validateTask(@Field("mobile") String mobile, @Field("verify") String captcha, @Field("type") int type);

    /**
     * 验证手机号
     */
    @FormUrlEncoded
    @POST("user/mobile/verify")
    Observable<GeneralResponse<Object>> verifyMobile(@Field("mobile") String mobile, @Field("verify") int verifyCode);


    /**
     * 重置密码
     *
     * @return 验证结果
     */
    @FormUrlEncoded
    @POST("auth/login/findPassword")
    Observable<GeneralResponse<Object>> resetPassword(@Field("password") String password, @Field("mobile") String mobile, @Field("verify") String verifyCode);


    /**
     * 更换手机号
     *
     * @return 验证结果
     */
    @FormUrlEncoded
    @POST("user/mobile/modify")
    Observable<GeneralResponse<Object>> modifyMobile(@Field("mobile") String mobile, @Field("verify") int verifyCode);

    /**
     * 发送短信验证码（带极验校验参数）
     */
    @POST("auth/sms")
    Observable<GeneralResponse<Object>> sendAuthSms(@Query("mobile") String mobile, @Query("challenge") String challenge,
                                           @Query("validate") String validate, @Query("seccode") String seccode,
                                           @Query("geetestcaptcha")String geetestcaptcha, @Query("retry") int retry);

    /**
     * 注册
     *
     * @return 注册结果
     */
    @FormUrlEncoded
    @POST("auth/register/mobile")
    Observable<GeneralResponse<LoginData>> registerMobile(@Field("registerToken") String registerToken, @Field("mobile") String mobile,
                                                 @Field("password") String password, @Field("portrait") String portrait,
                                                 @Field("nickname") String nickname, @Field("gender") int gender,
                                                 @Field("device") String device, @Field("miuiRegId") String miuiRegId,
                                                 @Field("meizuPushId") String meizuPushId);

    /**
     * 获取极验验证参数
     *
     * @return 极验验证数据
     */
    @GET("auth/getCaptcha")
     Observable<GeneralResponse<GeeTestCaptchaData>> getCaptcha();

    /**
     * 手机验证码登录
     *
     * @param mobile 手机号码
     * @param verify 验证码
     * @return 登录用户
     */
    @FormUrlEncoded
    @POST("auth/login/mobile")
    Observable<GeneralResponse<LoginData>> loginMobile(@Field("mobile") String mobile, @Field("verify") String verify,
                                                     @Field("device") String device, @Field("miuiRegId") String miuiRegId,
                                                     @Field("meizuPushId") String meizuPushId);

    /**
     * 手机密码登录
     *
     * @param name 手机号码
     * @param password 密码
     * @return 登录用户
     */
    @FormUrlEncoded
    @POST("auth/login/password")
    Observable<GeneralResponse<LoginData>> loginPassword(@Field("name") String name, @Field("password") String password,
                                                     @Field("challenge") String challenge, @Field("validate") String validate,
                                                     @Field("seccode") String seccode, @Field("geetestcaptcha") String geetestcaptcha,
                                                     @Field("device") String device, @Field("miuiRegId") String miuiRegId,
                                                     @Field("meizuPushId") String meizuPushId);

    /**
     * 查询账号是否存在
     *
     * @return 账号信息
     */
    @GET("public/isAccount")
    Observable<GeneralResponse<AccountData>> checkAccountExists(@Query("mobile") String mobile);


    /**
     * 新浪微博登录
     *
     * @param openId      授权的openid
     * @param accessToken 授权的accessToken
     * @return 登录用户
     */

    @FormUrlEncoded
    @POST("auth/login/weibo")
    Observable<GeneralResponse<LoginData>> loginWeibo(@Field("openid") String openId, @Field("accessToken") String accessToken,
                                                     @Field("device") String device, @Field("miuiRegId") String miuiRegId,
                                                     @Field("meizuPushId") String meizuPushId);


    /**
     * A parameterless GET whose payload is parsed as AuthCheckData inside the usual
     * GeneralResponse wrapper; nothing in this signature identifies the user.
     */
    @GET("auth/check")
    Observable<GeneralResponse<AuthCheckData>> checkAuthStatus();


    /**
     * A parameterless GET typed as GeneralResponse<Object>, so any payload reaches callers untyped
     * and must be cast or inspected by hand.
     */
    @GET("activity/regreward/get")
    Observable<GeneralResponse<Object>> getRegisterReward();


    /**
     * 微信登录
     *
     * @param openId      授权的openid
     * @param accessToken 授权的accessToken
     * @return 登录用户
     */

    @FormUrlEncoded
    @POST("auth/login/weixin")
    Observable<GeneralResponse<LoginData>> loginWeixin(@Field("openid") String openId, @Field("accessToken") String accessToken,
                                                      @Field("device") String device, @Field("miuiRegId") String miuiRegId,
                                                      @Field("meizuPushId") String meizuPushId);


    /**
     * QQ登录
     *
     * @param openId      授权的openid
     * @param accessToken 授权的accessToken
     * @return 登录用户
     */
    @FormUrlEncoded
    @POST("auth/login/qq")
    Observable<GeneralResponse<LoginData>> loginQq(@Field("openid") String openId, @Field("accessToken") String accessToken,
                                                  @Field("appid") String appId, @Field("device") String device,
                                                  @Field("miuiRegId") String miuiRegId, @Field("meizuPushId") String meizuPushId);

    /**
     * Unlike every other call here, this one returns the raw ResponseBody rather than
     * GeneralResponse, so the subscriber must read and close the body itself. The nickname is sent
     * as the request body, encoded by whichever converter handles String, and not as a form field.
     */
    @POST("register/nickCheck")
    Observable<ResponseBody> checkNickname(@Body String nickname);

}

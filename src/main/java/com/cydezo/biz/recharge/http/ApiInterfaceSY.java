/*
 * Retrofit declarations for recharge calls: two overloads post a form to the order endpoint, one
 * keyed by a product pid and one by a diamond count, each with a payment string and owid, and two
 * GETs fetch the rich level and the rich payment data.
 */
package com.cydezo.biz.recharge.http;

import com.cydezo.biz.recharge.model.Order;
import com.cydezo.biz.recharge.model.RichPaymentData;

import io.reactivex.Observable;

import la.ixlevel.live.models.User;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * The two createOrder overloads differ only in int pid versus long diamond, so an int first
 * argument selects the pid form and a diamond count has to be passed as a long.
 */
public interface ApiInterfaceSY {

    /**
     * 创建订单
     */
    @FormUrlEncoded
    @POST("user/pay/order")
    Observable<GeneralResponse<Order>> createOrder(@Field("pid") int pid, @Field("payment") String payment, @Field("owid") int owid);

    /**
     * 创建订单
     */
    @FormUrlEncoded
    @POST("user/pay/order")
    Observable<GeneralResponse<Order>> createOrder(@Field("diamond") long diamond, @Field("payment") String payment, @Field("owid") int owid);

    /**
     * 发送请求获取富豪等级
     * GET /user/rich/get
     */
    @GET("user/rich/get")
    Observable<GeneralResponse<User.Rich>> fetchRich();

    /**
     * 获取富豪充值编号
     * GET /user/rich/payment
     */
    @GET("user/rich/payment")
    Observable<GeneralResponse<RichPaymentData>> fetchRichPayment();

}

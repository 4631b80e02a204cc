/*
 * Retrofit declarations, bound to the endpoint chosen by @ApiConfig, for the live room cash red
 * packet feature: reading the rich level, fetching packet norms for a room, grabbing a packet,
 * creating a payment order and sending a packet.
 */
package com.cydezo.biz.redpacket;

import com.dalnolia.live.tv.model.GradRedPacketRoomResultModel;
import com.dalnolia.live.tv.model.RedPacketRoomINormModel;
import com.cydezo.biz.recharge.model.Order;

import io.reactivex.Observable;

import la.ixlevel.live.models.User;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.ShouyinEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;

/**
 *
 * Remark: 抢红包接口
 */
@ApiConfig(ShouyinEndpoint.class)
public interface RedPacketApi {
    @GET("user/rich/get")
    Observable<GeneralResponse<User.Rich>> fetchRichUser();

    @GET("activity/cashpacket/norms")
    Observable<GeneralResponse<RedPacketRoomINormModel>> fetchRedPacketNorms(@Query("owid") int owid);

    @FormUrlEncoded
    @POST("activity/cashpacket/grab")
    Observable<GeneralResponse<GradRedPacketRoomResultModel>> grabRedPacket(@Field("owid") int owid, @Field("id") int envelopeId);

    /**
     * Posts to the same order path as the recharge API, but with an isCash flag in place of owid
     * and an int diamond count.
     */
    @FormUrlEncoded
    @POST("user/pay/order")
    Observable<GeneralResponse<Order>> createOrder(@Field("diamond") int diamond, @Field("payment") String payment, @Field("isCash") int isCash);

    /**
     * code, num and money go out as form fields, and the reply uses the same norms model that
     * fetchRedPacketNorms returns.
     */
    @FormUrlEncoded
    @POST("activity/cashpacket/send")
    Observable<GeneralResponse<RedPacketRoomINormModel>> sendRedPacket(@Field("owid") int owid, @Field("code") String code, @Field("num") int num, @Field("money") int money);
}

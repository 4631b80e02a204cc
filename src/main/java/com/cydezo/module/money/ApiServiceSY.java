/*
 * Declares the Retrofit HTTP calls for recharge orders and payment results, payment gift
 * configuration, starlight and cash exchange and withdrawal checks, and exchange-page banners.
 * Each call returns an RxJava Observable, which in most cases wraps a GeneralResponse. createOrder
 * and createOrderByPid post to the same order path and differ only in whether a diamond amount or
 * a product id is sent.
 */
package com.cydezo.module.money;

import com.dalnolia.live.tv.model.PayGiftModel;
import com.cydezo.biz.core.model.Banner;
import com.cydezo.module.money.model.CashBalanceBean;
import com.cydezo.module.money.model.CommonBean;
import com.cydezo.module.money.model.ExchangeConfig;
import com.cydezo.biz.recharge.model.Order;
import la.ixlevel.live.models.RichInfo;
import com.cydezo.module.money.model.RichPaymentData;

import io.reactivex.Observable;

import la.ixlevel.live.models.User;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.ServiceEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;

/**
 * The paths below are relative, so no host appears in this file; the annotation names
 * ServiceEndpoint as this interface's endpoint.
 */
@ApiConfig(ServiceEndpoint.class)
public interface ApiServiceSY {

	/*------------------------------------------支付接口----------------------------------------- */

	/**
	 * 获取充值信息
	 */
	@GET("user/rich/payment")
	Observable<GeneralResponse<RichPaymentData>> getRichPayment();

	/**
	 * 获取一个未支付的充值订单
	 *
	 * @param diamond
	 *            钻石数量
	 * @param payment
	 *            支付方式
	 */
	@POST("user/pay/order") @FormUrlEncoded Observable<GeneralResponse<Order>> createOrder(
			@Field("diamond") int diamond, @Field("payment") String payment,
			@Field("owid") int owid);

	/**
	 * 获取一个未支付的充值订单
	 *
	 * @param pid 充值商品id
	 * @param payment
	 *            支付方式
	 */
	@POST("user/pay/order") @FormUrlEncoded Observable<GeneralResponse<Order>> createOrderByPid(
			@Field("pid") int pid, @Field("payment") String payment,
			@Field("owid") int owid);

	/**
	 * 提交支付订单回馈的消息
	 *
	 * @param payment
	 *            支付方式
	 * @param orderId
	 *            订单号
	 * @param status
	 *            支付状态
	 */
	@POST("user/pay/result") @FormUrlEncoded Observable<GeneralResponse<Object>> confirmPayResult(
			@Field("payment") String payment,
			@Field("orderId") String orderId, @Field("status") int status,
			@Field("data") String data);

	/**
	 * 获取当前充值赠送配置
	 */
	@GET("user/rich/payment_reward_config")
	Observable<GeneralResponse<PayGiftModel>> getPaymentRewardConfig();

	/**
	 * 获取支付概览的赠送信息
	 */
	@POST("user/rich/payment_reward_info") @FormUrlEncoded
	Observable<GeneralResponse<PayGiftModel.PayGiftInfo>> requestPayGiftInfo(@Field("diamond") int niuBi);

	/*------------------------------------------提款接口----------------------------------------- */
	/**
	 * 获取用户资产信息
	 */
	@GET("user/rich/get")
	Observable<GeneralResponse<User.Rich>> getRichUser();


	/**
	 * 兑换星光
	 */
	@FormUrlEncoded
	@POST("user/starlight/exchange")
	Observable<GeneralResponse<Object>> exchangeStarlight(@Field("starlight") int starlight);


	/**
	 * This is a form POST that carries only the mobile number. bindTakeoutAccount below sends the
	 * same mobile field along with a verify value.
	 */
	@FormUrlEncoded
	@POST("user/takeout/voice")
	Observable<GeneralResponse<Object>> sendTakeoutVoiceCode(
			@Field("mobile") String mobile);

	/**
	 * The Java parameter names differ from the wire names: verifyCode is sent as verify, account
	 * as openid, and name as accessToken. Keep this mapping in mind when changing either side.
	 */
	@FormUrlEncoded
	@POST("user/takeout/bind")
	Observable<GeneralResponse<Object>> bindTakeoutAccount(
			@Field("mobile") String mobile, @Field("verify") String verifyCode,
			@Field("openid") String account, @Field("accessToken") String name);

	/**
	 * 获取Rich信息
	 */
	@GET("user/rich/info")
	Observable<GeneralResponse<RichInfo>> getRichInfo();


	/**
	 * 检查是否可提现
	 */
	@GET("user/starlight/takeoutable")
	Observable<GeneralResponse<Object>> checkStarlightTakeoutable();


	/**
	 * 获取所有兑换配置
	 */
	@GET("user/starlight/exchangeConfig")
	Observable<GeneralResponse<ListData<ExchangeConfig>>> getExchangeConfigs();



	/**
	 * 现金
	 */


	@GET("user/cash/info")
	Observable<CashBalanceBean> getCashBalance();


	/**
	 * Like getCashBalance, this returns a bare bean and not a GeneralResponse, so callers read its
	 * result directly from CommonBean.
	 */
	@GET("user/cash/takeoutable")
	Observable<CommonBean> checkCashTakeoutable();

	@POST("user/cash/exchange")
	Observable<GeneralResponse<Object>> exchangeCash(@Query("cash") int exExchangeCash);




	/**
	 * Unlike the user/ calls, this uses a public/ path with a fixed 1 and app-exchange segment,
	 * and it returns the banners inside ListData.
	 */
	@GET("public/reclame/1/app-exchange")
	Observable<GeneralResponse<ListData<Banner>>> getAppExchangeBanners();
}

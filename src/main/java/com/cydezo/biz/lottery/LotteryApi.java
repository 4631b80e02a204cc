package com.cydezo.biz.lottery;

import com.dalnolia.live.tv.model.LotteryBeginModel;
import com.dalnolia.live.tv.model.LotteryVerifyModel;
import com.dalnolia.live.tv.model.RoomLottoResultModel;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.ShouyinEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * The Field parameters need FormUrlEncoded. Retrofit rejects a method that uses Field without it.
 * Query parameters go into the URL instead.
 */
@ApiConfig(ShouyinEndpoint.class)
public interface LotteryApi {

    /**
     * 保存抽奖
     *
     * @param lotId           抽奖ID
     * @param owid            房主UID
     * @param giftType        奖励类型
     * @param lotType         摇奖类型
     * @param giftTotalNum    奖励总份数
     * @param scope           发送范围
     * @param duration        摇奖时长
     * @param autoStart       是否自动开奖
     * @param partitionNum    分区数
     * @param customPrizeName 自定义奖品名称
     * @param word            摇奖口令
     * @param commentType     评论限制类型
     * @param partGiftId      参与抽奖所需的礼物
     * @param partGiftMinNum  参与抽奖所需的礼物最小数量
     * @param chargeLimit     充值限制
     */
    @POST("activity/roomlot/save")
    @FormUrlEncoded
    Observable<GeneralResponse<LotteryBeginModel>> saveLottery(@Field("lotId") final int lotId, @Field("owid") final int owid, @Field("giftType") final int giftType, @Field("lotType") final int lotType, @Field("giftTotalNum") final int giftTotalNum,
                                                      @Field("scope") final int scope, @Field("duration") final int duration, @Field("autoStart") final int autoStart, @Field("partitionNum") final int partitionNum, @Field("customPrizeName") final String customPrizeName, @Field("word") final String word,
                                                      @Field("commentType") final int commentType, @Field("partGiftId") final int partGiftId, @Field("partGiftMinNum") final int partGiftMinNum, @Field("chargeLimit") final int chargeLimit);

    /**
     * Starts a lottery by id. The id is presumably the lotId of a lottery that has already been
     * saved.
     */
    @POST("activity/roomlot/start")
    @FormUrlEncoded
    Observable<GeneralResponse<Object>> startLottery(@Field("lotId") final int lotId);

    /**
     * 主播取消抽奖
     **/
    @POST("activity/roomlot/cancel")
    @FormUrlEncoded
    Observable<GeneralResponse<Object>> cancelLottery(@Field("lotId") final int lotId);

    /**
     * 主播停止抽奖
     */
    @POST("activity/roomlot/finish")
    @FormUrlEncoded
    Observable<GeneralResponse<Object>> finishLottery(@Field("lotId") final int lotId);


    /**
     * 查询审核信息
     */
    @GET("activity/roomlot/checkaudit")
    Observable<GeneralResponse<LotteryVerifyModel>> checkAudit(@Query("owid") final int owid);

    /**
     * 查询用户抽奖数据
     *
     * @param owid owid
     * @param uid  当前用户uid
     */
    @GET("activity/roomlot/userdata")
    Observable<GeneralResponse<LotteryVerifyModel>> getUserData(@Query("owid") final int owid, @Query("uid") final int uid);

    /**
     * 摇号抽奖详情信息
     *
     * @param lotId  lotId
     * @param uid    用户uid
     * @param offset 偏移量
     */
    @GET("activity/roomlot/detail")
    Observable<GeneralResponse<RoomLottoResultModel>> getDetail(@Query("lotId") final int lotId, @Query("uid") final int uid, @Query("offset") final int offset);
}

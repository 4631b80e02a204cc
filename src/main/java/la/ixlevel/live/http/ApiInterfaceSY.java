/*
 * Declares the Retrofit calls made against the Shouyin endpoint: user info, follow, report,
 * authorization log and check, IM check, gift sending and payment reward config. Every call
 * returns an RxJava Observable of GeneralResponse. Form POSTs send their arguments URL-encoded,
 * and GETs send them as query parameters. The REPORT_REASON constants are int codes grouped in
 * tens, and ReportType is a member-less annotation kept only in source.
 */
package la.ixlevel.live.http;

import com.dalnolia.live.tv.model.AuthCheckData;
import com.dalnolia.live.tv.model.PayGiftModel;

import io.reactivex.Observable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import la.ixlevel.live.models.ImCheck;
import la.ixlevel.live.models.User;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.ShouyinEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;

@ApiConfig(value = ShouyinEndpoint.class)
public interface ApiInterfaceSY {

    /**
     * 用户信息
     */
    @GET("user/info")
    Observable<GeneralResponse<User>> getUserInfo();

    /**
     * Sends the followed user's id as form field fuid; the Object payload type leaves the response
     * data untyped.
     */
    @FormUrlEncoded
    @POST("user/follow")
    Observable<GeneralResponse<Object>> followUser(@Field("fuid") final int uid);

    // 举报主播
    @FormUrlEncoded
    @POST("user/report")
    Observable<GeneralResponse<Object>> reportUser(@Field("uid") int roomId, @Field("type") int reportType, @Field("livekey") String livekey);

    /**
     * 上报授权日志
     */
    @FormUrlEncoded
    @POST("/auth/authorized/log")
    Observable<GeneralResponse<Object>> reportAuthorizedLog(@Field("uid") int uid, @Field("osversion") String osVersion, @Field("dev") String dev);

    /**
     * Recipient and message content travel as query parameters; the answer comes back as ImCheck
     * flags plus a refusal reason.
     */
    @GET("user/im/check")
    Observable<GeneralResponse<ImCheck>> checkIm(@Query("to") String to, @Query("content") String content);

    // 赠送礼物
    @FormUrlEncoded
    @POST("user/gift/send")
    Observable<GeneralResponse<Object>> sendGift(@Field("toUid") String toUserId, @Field("gid") String giftId, @Field("from") String from);

    /**
     * 授权检查
     */
    @GET("auth/check")
    Observable<GeneralResponse<AuthCheckData>> checkAuth();

    @GET("user/rich/payment_reward_config")
    Observable<GeneralResponse<PayGiftModel>> getPaymentRewardConfig();

    /**
     * Report reason codes in three groups of five: 0 to 4, 10 to 14 and 20 to 24.
     */
    int REPORT_REASON_0 = 0;
    int REPORT_REASON_1 = 1;
    int REPORT_REASON_2 = 2;
    int REPORT_REASON_3 = 3;
    int REPORT_REASON_4 = 4;

    int REPORT_REASON_10 = 10;
    int REPORT_REASON_11 = 11;
    int REPORT_REASON_12 = 12;
    int REPORT_REASON_13 = 13;
    int REPORT_REASON_14 = 14;

    int REPORT_REASON_20 = 20;
    int REPORT_REASON_21 = 21;
    int REPORT_REASON_22 = 22;
    int REPORT_REASON_23 = 23;
    int REPORT_REASON_24 = 24;

    /**
     * SOURCE retention drops this annotation after compilation, so it can only mark int values in
     * source.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ReportType {
    }
}

/*
 * Declares the app's HTTP API as a Retrofit interface: each method maps one server endpoint to an
 * RxJava 1 Observable, and Retrofit generates the implementation. Relative paths are resolved
 * against a base URL, while absolute URLs in annotations and @Url arguments bypass it. Most calls
 * wrap their payload in GeneralResponse, action calls return EmptyResponse, and a few return a raw
 * ResponseBody or an unwrapped model. Calling a method sends nothing; the request starts when the
 * Observable is subscribed, and each new subscription sends it again. Several endpoints are
 * declared by more than one method with different parameters, so the method chosen decides which
 * values reach the server.
 */
package la.ixlevel.live.http;

import com.dalnolia.live.tv.model.ChannelItem;
import com.dalnolia.live.tv.model.AnchorInfoModel;
import com.dalnolia.live.tv.model.BaoXiangResult;
import com.dalnolia.live.tv.model.GiftBannerModel;
import com.dalnolia.live.tv.model.SeedModel;
import com.dalnolia.live.tv.model.SeedResult;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collection;
import java.util.List;

import la.ixlevel.live.models.Ad;
import la.ixlevel.live.models.BorrowStatus;
import com.dalnolia.live.tv.model.PayGiftModel;
import la.ixlevel.live.models.FansRankModel;
import la.ixlevel.live.models.RoomFansMedalBean;
import com.dalnolia.live.tv.model.bean.UserFansMedalBean;
import la.ixlevel.live.models.ApplyLinkResult;
import la.ixlevel.live.models.PublicIp;
import la.ixlevel.live.models.Banner;
import la.ixlevel.live.models.EnvelopeRankData;
import la.ixlevel.live.models.EnvelopeResult;
import la.ixlevel.live.models.ExchangeConfig;
import la.ixlevel.live.models.GiftConfig;
import la.ixlevel.live.models.History;
import la.ixlevel.live.models.ImCheck;
import la.ixlevel.live.models.Live;
import la.ixlevel.live.models.LiveCategoryList;
import la.ixlevel.live.models.LiveCloseInfo;
import la.ixlevel.live.models.LiveInfo;
import la.ixlevel.live.models.LivePlayback;
import la.ixlevel.live.models.Manager;
import la.ixlevel.live.models.ModifyNickConfig;
import la.ixlevel.live.models.NimInfo;
import la.ixlevel.live.models.Order;
import la.ixlevel.live.models.PlaybackMessage;
import la.ixlevel.live.models.PushRateList;
import la.ixlevel.live.models.RichInfo;
import la.ixlevel.live.models.SilencedInfo;
import la.ixlevel.live.models.SongInfo;
import la.ixlevel.live.models.Topic;
import la.ixlevel.live.models.UpdateInfo;
import la.ixlevel.live.models.User;
import la.ixlevel.live.models.data.AccountData;
import com.dalnolia.live.tv.model.AppConfigData;
import com.dalnolia.live.tv.model.AuthCheckData;
import la.ixlevel.live.models.data.ChannelLive;
import la.ixlevel.live.models.data.GeeTestCaptchaData;
import la.ixlevel.live.models.data.IsFollow;
import com.cydezo.biz.core.model.LinkRoomData;
import tv.fennevel.api.impl.model.ListData;
import la.ixlevel.live.models.data.LiveStreamData;
import com.dalnolia.live.tv.model.LoginData;
import la.ixlevel.live.models.data.MessageReciveSettingData;
import la.ixlevel.live.models.data.PrivateRoomInfo;
import la.ixlevel.live.models.data.PushSettingData;
import la.ixlevel.live.models.data.RecommendLiveData;
import la.ixlevel.live.models.data.RichPaymentData;
import com.cydezo.module.login.model.UploadTokenData;
import la.ixlevel.live.models.data.VersionData;
import la.ixlevel.live.models.data.VersionListData;
import la.ixlevel.live.models.data.YinPwData;
import la.ixlevel.live.models.responses.EmptyResponse;
import tv.fennevel.api.impl.model.GeneralResponse;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiInterface {
    String BASE_URL = "http://api.streaming.example/";

    /**
     * Implicitly public static final, like every field of an interface. None of the request
     * methods sends it; the paged calls pass only a page number.
     */
    int PAGE_SIZE = 20;

    /**
     * Has no members and SOURCE retention, so the compiler discards it and it cannot be seen at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ReportType {

    }

    /**
     * Plain int codes in three runs, 0–4, 10–14 and 20–24. The report methods take an ordinary
     * int, so nothing here ties a caller to these values.
     */
    int REPORT_TYPE_0 = 0;
    int REPORT_TYPE_1 = 1;
    int REPORT_TYPE_2 = 2;
    int REPORT_TYPE_3 = 3;
    int REPORT_TYPE_4 = 4;
    int REPORT_TYPE_10 = 10;
    int REPORT_TYPE_11 = 11;
    int REPORT_TYPE_12 = 12;
    int REPORT_TYPE_13 = 13;
    int REPORT_TYPE_14 = 14;
    int REPORT_TYPE_20 = 20;
    int REPORT_TYPE_21 = 21;
    int REPORT_TYPE_22 = 22;
    int REPORT_TYPE_23 = 23;
    int REPORT_TYPE_24 = 24;

    /**
     * Both the receiver id and the message text travel in the query string of a GET. Retrofit
     * URL-encodes them, so a longer message makes the URL longer rather than filling a body.
     */
    @GET("user/im/check")
    Observable<GeneralResponse<ImCheck>> checkImMessage(@Query("to") String accid, @Query("content") String content);

    @GET("user/follows")
    Observable<GeneralResponse<ListData<User>>> fetchFollows();

    @FormUrlEncoded
    @POST("user/follow")
    Observable<EmptyResponse> followUser(@Field("fuid") int uid);

    @FormUrlEncoded
    @POST("user/unfollow")
    Observable<EmptyResponse> unfollowUser(@Field("fuid") int uid);

    /**
     * Records a view through a GET, with the uid sent as the fuid query value.
     */
    @GET("user/addHisView")
    Observable<EmptyResponse> addViewHistory(@Query("fuid") int uid);

    @FormUrlEncoded
    @POST("user/isfollow")
    Observable<GeneralResponse<IsFollow>> checkFollowing(@Field("fuid") int uid);

    @GET("user/getHisView")
    Observable<GeneralResponse<History>> fetchViewHistory(@Query("page") int page);

    /**
     * The ids arrive as one string that the caller has already formatted and are sent as the
     * single fuids value, so the caller decides the separator.
     */
    @GET("user/deleteHisView")
    Observable<EmptyResponse> deleteViewHistory(@Query("fuids") String uids);

    /** Removes the whole watch history of the signed-in user. */
    @GET("user/clearHisView")
    Observable<EmptyResponse> clearViewHistory();

    @GET("public/search/user")
    Observable<GeneralResponse<ListData<User>>> searchUsers(@Query("query") String query);

    @FormUrlEncoded
    @POST("user/live/start")
    Observable<GeneralResponse<Live>> startLive(@Field("landscape") int landscap, @Query("categoryId") int cid,
                                                @Field("isInvite") int isInvite, @Field("topic") List<String> topics,
                                                @Field("position") String position, @Field("title") String title);

    @FormUrlEncoded
    @POST("user/live/update")
    Observable<EmptyResponse> updateLive(@Field("title") String desc, @Field("categoryId") int cid);

    /**
     * Posts with no body and declares Object as its result type, so no model shape is imposed on
     * the reply.
     */
    @POST("user/live/keepalive")
    Observable<Object> keepLiveAlive();

    /**
     * Has no parameters, so Retrofit sends the POST with an empty body.
     */
    @POST("user/live/close")
    Observable<GeneralResponse<LiveCloseInfo>> closeLive();

    /**
     * Same endpoint as reportUser below. This form leaves out livekey, which reportUser adds as a
     * third field.
     */
    @FormUrlEncoded
    @POST("user/report")
    Observable<EmptyResponse> reportUserByType(@Field("uid") int reportedUid, @Field("type") int reportType);

    @FormUrlEncoded
    @POST("user/location_v2")
    Observable<EmptyResponse> updateLocation(@Field("position") String info);

    @FormUrlEncoded
    @POST("user/report")
    Observable<EmptyResponse> reportUser(@Field("uid") int reportedUid, @Field("type") int reportType,
                                         @Field("livekey") String info);

    /**
     * The leading slash makes this path absolute on the host. Because the base URL's path is the
     * root, it resolves to the same address as the slash-less overload below. This overload sends
     * toUid, gid, count and from, all as ints.
     */
    @FormUrlEncoded
    @POST("/user/gift/send")
    Observable<EmptyResponse> sendGift(@Field("toUid") int toUid, @Field("gid") int gid, @Field("count") int count,
                                       @Field("from") int from);

    /**
     * String overload of the same endpoint. It has no count parameter, so only toUid, gid and from
     * are posted.
     */
    @FormUrlEncoded
    @POST("user/gift/send")
    Observable<EmptyResponse> sendGift(@Field("toUid") String toUid, @Field("gid") String gid,
                                       @Field("from") String from);

    @GET("v3/public/config/gift")
    Observable<GeneralResponse<VersionListData<GiftConfig>>> fetchGiftConfigs();

    @GET("v3/public/config/gift/banner")
    Observable<GeneralResponse<ListData<GiftBannerModel>>> fetchGiftBanners();

    /**
     * Returns only a VersionData from the unversioned path, whereas the full gift list comes from
     * the v3 path wrapped in VersionListData.
     */
    @GET("public/config/gift/version")
    Observable<GeneralResponse<VersionData>> fetchGiftVersion();

    /**
     * setSize and setMoney are plain ints passed through without any check here, so zero or
     * negative values reach the server unchanged.
     */
    @FormUrlEncoded
    @POST("user/redenvelope/create")
    Observable<EmptyResponse> createRedEnvelope(@Field("owid") int owid, @Field("setSize") int setSize,
                                                @Field("setMoney") int setMoney, @Field("title") String title);

    /**
     * The form field json is filled from the parameter named rid.
     */
    @FormUrlEncoded
    @POST("openred")
    Observable<GeneralResponse<EnvelopeResult>> openRedEnvelope(@Field("json") String rid);

    /**
     * {rid} is replaced by the int's decimal text; for example, rid 57 requests
     * user/redenvelope/57.
     */
    @GET("user/redenvelope/{rid}")
    Observable<GeneralResponse<EnvelopeRankData>> fetchRedEnvelopeRank(@Path("rid") int rid);

    @GET("auth/upload_token")
    Observable<GeneralResponse<UploadTokenData>> fetchAuthUploadToken();

    /**
     * Each key becomes its own keys[] query parameter, so a collection of two keys adds two keys[]
     * values. An empty collection adds none.
     */
    @GET("auth/file/upload_token")
    Observable<GeneralResponse<ListData<UploadTokenData>>> fetchUploadTokens(@Query("keys[]") Collection<String> keys);

    /**
     * Captcha form: challenge, validate, seccode and geetestcaptcha are posted along with the
     * credentials and device.
     */
    @FormUrlEncoded
    @POST("auth/login/password")
    Observable<GeneralResponse<LoginData>> loginByPassword(@Field("name") String loginname,
                                                           @Field("password") String password,
                                                           @Field("challenge") String challenge,
                                                           @Field("validate") String validate,
                                                           @Field("seccode") String seccode,
                                                           @Field("geetestcaptcha") String geetestcaptcha,
                                                           @Field("device") String device);

    @FormUrlEncoded
    @POST("auth/login/password")
    Observable<GeneralResponse<LoginData>> loginByPassword(@Field("name") String loginname,
                                                           @Field("password") String password,
                                                           @Field("device") String device);

    /**
     * The appid field is filled from the parameter named type.
     */
    @FormUrlEncoded
    @POST("auth/login/qq")
    Observable<GeneralResponse<LoginData>> loginWithQq(@Field("openid") String openid,
                                                       @Field("accessToken") String accessToken,
                                                       @Field("appid") String type, @Field("device") String device);

    @FormUrlEncoded
    @POST("auth/login/weixin")
    Observable<GeneralResponse<LoginData>> loginWithWeixin(@Field("openid") String openid,
                                                           @Field("accessToken") String accessToken,
                                                           @Field("device") String device);

    @FormUrlEncoded
    @POST("auth/login/weibo")
    Observable<GeneralResponse<LoginData>> loginWithWeibo(@Field("openid") String openid,
                                                          @Field("accessToken") String accessToken,
                                                          @Field("device") String device);

    /**
     * Carries no form annotation or parameters, so the POST body is empty. logoutDevice below
     * posts mode and device to the same endpoint, with mode taken from the parameter named uid.
     */
    @POST("auth/logout")
    Observable<EmptyResponse> logout();

    @FormUrlEncoded
    @POST("auth/logout")
    Observable<EmptyResponse> logoutDevice(@Field("mode") int uid, @Field("device") String device);

    /**
     * The verify field carries code, and geetestcaptcha carries the parameter named jsonp.
     * loginByMobileDevice below posts the same endpoint without the captcha fields.
     */
    @FormUrlEncoded
    @POST("auth/login/mobile")
    Observable<GeneralResponse<LoginData>> loginByMobile(@Field("mobile") String mobile, @Field("verify") String code,
                                                         @Field("challenge") String challenge,
                                                         @Field("validate") String validate,
                                                         @Field("seccode") String seccode,
                                                         @Field("geetestcaptcha") String jsonp,
                                                         @Field("device") String device);

    @FormUrlEncoded
    @POST("auth/login/mobile")
    Observable<GeneralResponse<LoginData>> loginByMobileDevice(@Field("mobile") String mobile,
                                                               @Field("verify") String code,
                                                               @Field("device") String device);

    @GET("public/isAccount")
    Observable<GeneralResponse<AccountData>> checkAccountExists(@Query("mobile") String mobile);

    /**
     * Not form-encoded, so mobile and retry travel in the URL query of a POST with an empty body.
     */
    @POST("auth/sms")
    Observable<EmptyResponse> sendSms(@Query("mobile") String mobile, @Query("retry") int retry);

    /**
     * Same endpoint with the captcha answers added, again all as query parameters. geetestcaptcha
     * takes the parameter named jsonp.
     */
    @POST("auth/sms")
    Observable<EmptyResponse> sendSmsCodeWithCaptcha(@Query("mobile") String mobile,
                                                     @Query("challenge") String challenge,
                                                     @Query("validate") String validate,
                                                     @Query("seccode") String seccode,
                                                     @Query("geetestcaptcha") String jsonp, @Query("retry") int retry);

    @GET("auth/getCaptcha")
    Observable<GeneralResponse<GeeTestCaptchaData>> fetchCaptcha();

    @GET("auth/check")
    Observable<GeneralResponse<AuthCheckData>> fetchAuthCheck();

    @GET("activity/regreward/get")
    Observable<GeneralResponse<Object>> getRegisterReward();

    /**
     * gender is a primitive int here, so unlike modifyUserInfo it is always sent. The
     * registerToken field comes from token and device from deviceId.
     */
    @FormUrlEncoded
    @POST("auth/register/mobile")
    Observable<GeneralResponse<LoginData>> registerByMobile(@Field("registerToken") String token,
                                                            @Field("mobile") String mobile,
                                                            @Field("password") String password,
                                                            @Field("portrait") String portrait,
                                                            @Field("nickname") String nickname,
                                                            @Field("gender") int gender,
                                                            @Field("device") String deviceId);

    @FormUrlEncoded
    @POST("user/task/sms")
    Observable<EmptyResponse> sendTaskSms(@Field("mobile") String mobile, @Field("type") int type);

    /**
     * The verify field is filled from the parameter named to.
     */
    @FormUrlEncoded
    @POST("user/task/validate")
    Observable<GeneralResponse<User>> validateMobileTask(@Field("mobile") String mobile, @Field("verify") String to,
                                                         @Field("type") int type);

    /**
     * The verify field is filled from the parameter named token.
     */
    @FormUrlEncoded
    @POST("auth/login/findPassword")
    Observable<EmptyResponse> resetPassword(@Field("password") String password, @Field("mobile") String mobile,
                                            @Field("verify") String token);

    @FormUrlEncoded
    @POST("user/info/modify")
    Observable<EmptyResponse> modifyUserInfo(@Field("nickname") String nick, @Field("portrait") String avatar,
                                             @Field("gender") Integer gender, @Field("profession") String job,
                                             @Field("emotion") Integer emotion, @Field("birth") String birth,
                                             @Field("description") String signature, @Field("city") String hometownid);

    @GET("auth/neteaseToken")
    Observable<GeneralResponse<NimInfo>> fetchNimToken();

    @FormUrlEncoded
    @POST("user/im/set")
    Observable<EmptyResponse> setImFlag(@Field("flag") int flag);

    /**
     * The reclame calls differ only in their last segment (app-splash, app-live, app-banner,
     * app-recharge, app-exchange); the live variant adds the anchor id as a further segment and
     * returns Ad items instead of Banner.
     */
    @GET("public/reclame/1/app-splash")
    Observable<GeneralResponse<ListData<Banner>>> fetchSplashBanners();
    @GET("public/reclame/1/app-live/{anchorId}")
    Observable<GeneralResponse<ListData<Ad>>> fetchLiveAds(@Path("anchorId") int anchorId);

    /**
     * type is an int here but a String in reportRoomShare below, so each is sent exactly as the
     * caller gives it.
     */
    @FormUrlEncoded
    @POST("user/inform/room/manage")
    Observable<EmptyResponse> reportRoomManage(@Field("toUid") int reportedUid,
                                               @Field("owid") int owid, @Field("type") int reportType);

    @FormUrlEncoded
    @POST("user/inform/room/share")
    Observable<EmptyResponse> reportRoomShare(@Field("owid") int owid, @Field("type") String type);

    @POST("user/inform/anchor/leave")
    Observable<EmptyResponse> reportAnchorLeave();

    @POST("user/inform/anchor/back")
    Observable<EmptyResponse> reportAnchorBack();

    /**
     * Same path as fetchUserInfo below, but this method takes the uid as a String and parses the
     * reply as AnchorInfoModel instead of User.
     */
    @GET("public/user/info/{uid}")
    Observable<GeneralResponse<AnchorInfoModel>> fetchAnchorInfo(@Path("uid") String uid);

    @GET("public/reclame/1/app-banner")
    Observable<GeneralResponse<ListData<Banner>>> fetchBanners();

    @GET("public/reclame/1/app-recharge")
    Observable<GeneralResponse<ListData<Banner>>> fetchRechargeBanners();

    @GET("public/reclame/1/app-exchange")
    Observable<GeneralResponse<ListData<Banner>>> fetchExchangeBanners();

    /**
     * Same endpoint and result type as getMyInfo near the end.
     */
    @GET("user/info")
    Observable<GeneralResponse<User>> fetchCurrentUser();


    @GET("public/user/info/{uid}")
    Observable<GeneralResponse<User>> fetchUserInfo(@Path("uid") int uid);

    /**
     * {version} is an int path segment; for example, version 312 requests
     * public/version/check/1/312.
     */
    @GET("public/version/check/1/{version}")
    Observable<GeneralResponse<UpdateInfo>> checkVersion(@Path("version") int version);

    @GET("user/live/category_list")
    Observable<GeneralResponse<LiveCategoryList>> fetchLiveCategories();

    @GET("public/live/hot")
    Observable<GeneralResponse<ListData<Live>>> fetchHotLives();

    @GET("public/live/new")
    Observable<GeneralResponse<ListData<Live>>> fetchNewLives();

    @GET("user/live/info")
    Observable<GeneralResponse<LiveInfo>> fetchLiveInfo();

    @GET("public/topic/lists")
    Observable<GeneralResponse<ListData<Topic>>> fetchTopicLists();

    @GET("public/room/info/{uid}")
    Observable<GeneralResponse<Live>> fetchRoomInfo(@Path("uid") int uid);

    @GET("public/room/user/info")
    Observable<GeneralResponse<User>> fetchRoomUserInfo(@Query("uid") int uid, @Query("owid") int owid);

    @GET("user/live/follow")
    Observable<GeneralResponse<ListData<Live>>> fetchFollowedLives(@Query("page") int page);

    /**
     * An absolute URL, so the base URL is ignored. {page} sits inside a segment: page "3" turns
     * list{page}.json into list3.json. Each entry of param is appended as a query parameter.
     */
    @GET("http://www.streaming.example/json/categories/{rule}/list{page}.json")
    Observable<GeneralResponse<List<ChannelLive>>> fetchChannelLives(@Path("rule") String rule, @Path("page") String page,
                                                                     @QueryMap QueryKey param);

    /**
     * Not wrapped in GeneralResponse: the reply is parsed straight into a List of ChannelItem.
     */
    @GET("http://www.streaming.example/json/app/index/category/info-android.json")
    Observable<List<ChannelItem>> fetchChannelItems(@QueryMap QueryKey param);

    /**
     * Also an absolute URL with a reply that is not wrapped; each entry of param becomes a query
     * parameter.
     */
    @GET("http://www.streaming.example/json/categories/showing/list.json")
    Observable<la.ixlevel.live.models.data.ShowingChannelData> fetchShowingChannelData(@QueryMap QueryKey param);

    /**
     * The uid query value comes from the parameter named ip, and count is sent as text.
     */
    @GET("http://www.streaming.example/room/rollRecommend")
    Observable<List<RecommendLiveData>> fetchRollRecommend(@Query("uid") String ip, @Query("count") String count);

    @GET("public/topic/{id}")
    Observable<GeneralResponse<ListData<Live>>> fetchTopicLives(@Path("id") int topicId);

    /**
     * Both owid and page are path segments here. For example, owid 8 and page 2 request
     * v3/public/members/8/2, whereas most other paged calls put page in the query.
     */
    @GET("v3/public/members/{owid}/{page}")
    Observable<GeneralResponse<ListData<User>>> fetchRoomMembers(@Path("owid") int owid, @Path("page") int page);

    @GET("public/replay/list/{uid}")
    Observable<GeneralResponse<ListData<LivePlayback>>> fetchPlaybacks(@Path("uid") int uid);

    @GET("public/replay/info/{pid}")
    Observable<GeneralResponse<LivePlayback>> fetchPlaybackInfo(@Path("pid") int pid);

    /**
     * restoreReplay below posts the same livekey field to the reback endpoint.
     */
    @FormUrlEncoded
    @POST("user/replay/delete")
    Observable<EmptyResponse> deleteReplay(@Field("livekey") String livekey);

    @FormUrlEncoded
    @POST("user/replay/reback")
    Observable<EmptyResponse> restoreReplay(@Field("livekey") String livekey);

    @GET("user/live/push_rate_list")
    Observable<GeneralResponse<PushRateList>> fetchPushRates();

    /**
     * Same endpoint as checkStartLive near the end; both send landscape as an int query.
     */
    @GET("user/live/get_stream")
    Observable<GeneralResponse<LiveStreamData>> fetchLiveStream(@Query("landscape") int landscape);

    /**
     * An absolute host with no path, so the base URL is not used. All input goes in the WS_URL,
     * WS_URL_TYPE and WS_RETIP_NUM request headers. The reply stays a raw ResponseBody, which the
     * caller must read and close.
     */
    @GET("http://sdkoptedge.chinanetcenter.com")
    Observable<ResponseBody> fetchCdnRouting(@Header("WS_URL") String wsurl, @Header("WS_URL_TYPE") int wstype,
                                             @Header("WS_RETIP_NUM") int wstimes);

    @GET("user/push/follows")
    Observable<GeneralResponse<ListData<User>>> fetchPushFollows(@Query("page") int page);

    /**
     * Both push switches post an int flag; the live switch names the followed user, and the main
     * switch below names its setting by id.
     */
    @FormUrlEncoded
    @POST("user/push/liveswitch")
    Observable<EmptyResponse> setLivePushSwitch(@Field("followUid") int followUid, @Field("flag") int flag);

    @FormUrlEncoded
    @POST("user/push/mainswitch")
    Observable<EmptyResponse> setMainPushSwitch(@Field("id") int id, @Field("flag") int flag);

    @GET("user/ktv/search")
    Observable<GeneralResponse<ListData<SongInfo>>> searchKtvSongs(@Query("keyword") String key);

    @GET("user/ktv/hot")
    Observable<GeneralResponse<ListData<SongInfo>>> fetchHotKtvSongs();

    @GET("user/ktv/my")
    Observable<GeneralResponse<ListData<SongInfo>>> fetchMyKtvSongs();

    /**
     * The hash query value comes from the parameter named key, here and in startKtvSong below.
     */
    @GET("user/ktv/info")
    Observable<GeneralResponse<SongInfo>> fetchKtvSongInfo(@Query("hash") String key);

    @GET("user/ktv/start")
    Observable<EmptyResponse> startKtvSong(@Query("hash") String key);

    /**
     * Returns the nested User.Rich type, not a whole User.
     */
    @GET("user/rich/get")
    Observable<GeneralResponse<User.Rich>> fetchRich();

    @GET("user/rich/info")
    Observable<GeneralResponse<RichInfo>> fetchRichInfo();

    @GET("user/rich/payment")
    Observable<GeneralResponse<RichPaymentData>> fetchRichPayment();

    /**
     * Same endpoint as createDiamondOrder below. This call names a product by pid, the other sends
     * a diamond amount, and each posts its payment string alongside.
     */
    @FormUrlEncoded
    @POST("user/pay/order")
    Observable<GeneralResponse<Order>> createOrder(@Field("pid") int pid, @Field("payment") String payment);

    @FormUrlEncoded
    @POST("user/pay/order")
    Observable<GeneralResponse<Order>> createDiamondOrder(@Field("diamond") int diamond,
                                                          @Field("payment") String payment);

    /**
     * status is a primitive int, so it is always posted, along with payment, orderId and data.
     */
    @FormUrlEncoded
    @POST("user/pay/result")
    Observable<EmptyResponse> reportPayResult(@Field("payment") String payment, @Field("orderId") String orderId,
                                              @Field("status") int status, @Field("data") String data);

    @GET("user/notice/user")
    Observable<GeneralResponse<PushSettingData>> fetchPushSettings();


    @GET("user/im/info")
    Observable<GeneralResponse<MessageReciveSettingData>> fetchMessageSettings();

    /**
     * Requests user/double_follow one page at a time, with page in the query.
     */
    @GET("user/double_follow")
    Observable<GeneralResponse<ListData<User>>> userFans(@Query("page") int page);

    /** type: 1 a viewer asks the anchor, 2 an anchor invites another anchor. */
    @FormUrlEncoded
    @POST("user/rtcv2/apply_link")
    Observable<GeneralResponse<ApplyLinkResult>> applyLink(@Field("toUid") int uid, @Field("type") int type);

    /**
     * The manager list and the gag list below both page with owid and page as query values.
     */
    @GET("user/room/manager_list")
    Observable<GeneralResponse<ListData<Manager>>> fetchManagers(@Query("owid") int owid, @Query("page") int page);

    @GET("user/room/gag_list")
    Observable<GeneralResponse<ListData<SilencedInfo>>> fetchGagList(@Query("owid") int owid, @Query("page") int page);

    /**
     * cancel_link, delete_link and create_link use the rtc path, while apply_link, quit_link and
     * link_list use rtcv2. deleteLink names its field uid, where cancelLink uses toUid.
     */
    @FormUrlEncoded
    @POST("user/rtc/cancel_link")
    Observable<EmptyResponse> cancelLink(@Field("toUid") int uid);

    @FormUrlEncoded
    @POST("user/rtc/delete_link")
    Observable<EmptyResponse> deleteLink(@Field("uid") int uid);

    @FormUrlEncoded
    @POST("user/rtcv2/quit_link")
    Observable<EmptyResponse> quitLink(@Field("toUid") int uid, @Field("type") int type);

    /** The anchors an anchor can invite to a link, a page at a time. */
    @GET("user/rtcv2/link_list")
    Observable<GeneralResponse<ListData<User>>> fetchLinkAnchorList(@Query("uid") int uid, @Query("page") int page);

    @FormUrlEncoded
    @POST("user/rtc/create_link")
    Observable<GeneralResponse<LinkRoomData>> createLink(@Field("uid") int uid);

    /**
     * The roomId query value comes from the parameter named owid.
     */
    @GET("user/rtc/apply_list")
    Observable<GeneralResponse<ListData<User>>> fetchLinkApplyList(@Query("roomId") int owid);

    /**
     * The password travels in the URL query of a GET, not in a body.
     */
    @GET("user/yin_passwd/info")
    Observable<GeneralResponse<PrivateRoomInfo>> fetchPrivateRoomInfo(@Query("yinPasswd") String password);

    /**
     * Although it creates something, this is a GET with uid in the query.
     */
    @GET("user/yin_passwd/create")
    Observable<GeneralResponse<YinPwData>> createYinPassword(@Query("uid") int uid);

    @GET("user/starlight/exchangeConfig")
    Observable<GeneralResponse<ListData<ExchangeConfig>>> fetchStarlightExchangeConfig();

    /**
     * starlight is a primitive int posted as given; the takeoutable check below returns only an
     * EmptyResponse.
     */
    @FormUrlEncoded
    @POST("user/starlight/exchange")
    Observable<EmptyResponse> exchangeStarlight(@Field("starlight") int starlight);


    @GET("user/starlight/takeoutable")
    Observable<EmptyResponse> checkStarlightTakeoutable();


    @FormUrlEncoded
    @POST("user/takeout/voice")
    Observable<EmptyResponse> sendTakeoutVoiceCode(@Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("user/takeout/bind")
    Observable<EmptyResponse> bindTakeout(@Field("mobile") String mobile,
                                          @Field("verify") String verify,
                                          @Field("openid") String openid,
                                          @Field("accessToken") String accessToken);


    /**
     * Posts uid, then one uids[] field per element of uids, for example two fields for two ids. An
     * empty collection sends no uids[] field.
     */
    @FormUrlEncoded
    @POST("user/private_live/pull")
    Observable<EmptyResponse> pullPrivateLiveUsers(@Field("uid") int uid, @Field("uids[]") Collection<String> uids);

    /**
     * Uses the same per-element uids[] expansion as the pull call, plus roomId taken from owid.
     */
    @FormUrlEncoded
    @POST("user/private_live/kick")
    Observable<EmptyResponse> kickPrivateLiveUsers(@Field("uid") int uid, @Field("roomId") int owid, @Field("uids[]") Collection<String> uids);

    @GET("public/user/follow/{uid}")
    Observable<GeneralResponse<ListData<User>>> fetchFollowing(@Path("uid") int uid, @Query("page") int page);

    @GET("public/user/fans/{uid}")
    Observable<GeneralResponse<ListData<User>>> fetchFans(@Path("uid") int uid, @Query("page") int page);

    /**
     * size is int varargs, and Retrofit adds one size parameter per element. With no argument,
     * size is omitted; fetchGuards(7, 1, 30) sends page=1&size=30; two values send size twice.
     */
    @GET("public/user/guard/{uid}")
    Observable<GeneralResponse<ListData<User>>> fetchGuards(@Path("uid") int uid, @Query("page") int page, @Query("size") int... size);

    /**
     * Takes the same optional size varargs as fetchGuards, with roomId as the path segment.
     */
    @GET("public/user/contribute/{roomId}")
    Observable<GeneralResponse<ListData<User>>> fetchContributors(@Path("roomId") int roomId, @Query("page") int page, @Query("size") int... size);

    /**
     * Takes the same optional size varargs, with uid as the path segment.
     */
    @GET("public/user/weekcontribute/{uid}")
    Observable<GeneralResponse<ListData<User>>> fetchWeeklyContributors(@Path("uid") int uid, @Query("page") int page, @Query("size") int... size);

    /**
     * time is a long path segment, so it may exceed int range. For example, roomId 4, time 1000
     * and piece 2 request public/replay/message/4/1000/2.
     */
    @GET("public/replay/message/{roomId}/{time}/{piece}")
    Observable<GeneralResponse<ListData<PlaybackMessage>>> fetchReplayMessages(@Path("roomId") int roomId, @Path("time") long time, @Path("piece") int piece);

    @GET("public/replay/members/{roomId}")
    Observable<GeneralResponse<ListData<User>>> fetchReplayMembers(@Path("roomId") int roomId, @Query("page") int page);

    /**
     * The categoryId query value comes from the parameter named id.
     */
    @GET("public/app/msg")
    Observable<GeneralResponse<AppConfigData>> fetchAppConfig(@Query("categoryId") String id);

    @GET("user/modify_nick_config")
    Observable<GeneralResponse<ModifyNickConfig>> fetchModifyNickConfig();

    /**
     * A POST with no parameters, so the body is empty.
     */
    @POST("public/user/ip")
    Observable<GeneralResponse<PublicIp>> fetchPublicIp();

    /**
     * Same endpoint and field as unfollowUser, but fuid carries a string of ids built by the
     * caller instead of one int.
     */
    @FormUrlEncoded
    @POST("user/unfollow")
    Observable<EmptyResponse> unfollowUsers(@Field("fuid") String uids);

    @POST("user/unfollow/all")
    Observable<EmptyResponse> unfollowAll();

    @GET("public/honor/room/{owid}")
    Observable<GeneralResponse<RoomFansMedalBean>> fetchRoomFansMedal(@Path("owid") int owid);

    /**
     * size is a single primitive int here, so unlike the varargs calls it is always sent.
     */
    @GET("public/honor/rank/{owid}")
    Observable<GeneralResponse<FansRankModel>> fetchFansRank(@Path("owid") int owid, @Query("size") int size);

    /** The signed-in user's fans medals. */
    @GET("user/honor/honorList")
    Observable<GeneralResponse<ListData<UserFansMedalBean>>> fetchHonorList(@Query("alive") int alive, @Query("rank") int rank,
                                                                          @Query("sort") int sort, @Query("recent") int recent);

    /**
     * Same endpoint and result type as getFirstPay near the end.
     */
    @GET("user/rich/payment_reward_config")
    Observable<GeneralResponse<PayGiftModel>> fetchPaymentRewardConfig();

    /** The reward a recharge of that many coins brings. */
    @FormUrlEncoded
    @POST("user/rich/payment_reward_info")
    Observable<GeneralResponse<PayGiftModel.PayGiftInfo>> fetchPaymentRewardInfo(@Field("diamond") int diamond);

    @GET("user/borrow/status")
    Observable<GeneralResponse<BorrowStatus>> fetchBorrowStatus();

    /** A plain GET of a full url that a dialog button names. */
    @GET
    Observable<ResponseBody> requestUrl(@Url String url);

    @GET("user/block/list")
    Observable<GeneralResponse<ListData<User>>> fetchBlockedUsers();

    /**
     * blockUser and unblockUser below post the same buid field to opposite endpoints.
     */
    @FormUrlEncoded
    @POST("user/block")
    Observable<EmptyResponse> blockUser(@Field("buid") int uid);

    @FormUrlEncoded
    @POST("user/unblock")
    Observable<EmptyResponse> unblockUser(@Field("buid") int uid);

    /**
     * An absolute URL, so the base URL is bypassed. It posts the single form field p, filled from
     * the parameter named t.
     */
    @FormUrlEncoded
    @POST("http://www.streaming.example/LuckyDraw")
    Observable<GeneralResponse<BaoXiangResult>> openLuckyBox(@Field("p") String t);

    @GET("user/seed_stack/info")
    Observable<GeneralResponse<SeedModel>> fetchSeedStackInfo();

    /**
     * A POST with no body that returns a SeedResult, while the info call above is a plain GET
     * returning SeedModel.
     */
    @POST("user/seed_stack/fetch")
    Observable<GeneralResponse<SeedResult>> fetchSeedStack();

    /** Counts a download click of game gameId (from: where the click came from; getUrl 1 asks for the package URL). */
    @GET("public/gamecenter/v1/click/{id}")
    Observable<GeneralResponse<Object>> reportGameDownload(@Path("id") int gameId, @Query("from") int from, @Query("getUrl") int getUrl, @Query("deviceId") String deviceId);

    /**
     * Same path and query names as the int overload above, but from is a String. Retrofit drops a
     * null from value from the query.
     */
    @GET("public/gamecenter/v1/click/{id}")
    Observable<GeneralResponse<Object>> reportGameDownload(@Path("id") int gameId, @Query("from") String from, @Query("getUrl") int getUrl, @Query("deviceId") String deviceId);

    /** Applies a medal name for the user's own room. */
    @GET("user/honor/apply")
    Observable<GeneralResponse<Object>> applyHonorName(@Query("name") String name);

    /** The state of the medal name the user applied for. */
    @GET("user/honor/status")
    Observable<GeneralResponse<la.ixlevel.live.models.HonorStatusModel>> getHonorStatus();

    /**
     * Wear, unwear and delete all change state through GET requests, each naming the room by the
     * owid query.
     */
    @GET("user/honor/wear")
    Observable<GeneralResponse<Object>> wearFansMedal(@Query("owid") int owid);

    @GET("user/honor/unWear")
    Observable<GeneralResponse<Object>> unwearFansMedal(@Query("owid") int owid);

    @GET("user/honor/del")
    Observable<GeneralResponse<Object>> deleteFansMedal(@Query("owid") int owid);

    /** The game center's app games for a platform ("android"). */
    @GET("public/gamecenter/v1/app")
    Observable<GeneralResponse<com.dalnolia.live.tv.model.GameListModel>> fetchAppGames(@Query("platform") String platform);

    /** The game center's H5 games for a platform ("android"). */
    @GET("public/gamecenter/v1/h5")
    Observable<GeneralResponse<com.dalnolia.live.tv.model.GameListModel>> fetchH5Games(@Query("platform") String platform);

    /** The game centre: banners, H5 games and app games for the platform ("android"). */
    @GET("public/gamecenter/v1/all")
    Observable<GeneralResponse<com.dalnolia.live.tv.model.GameCenterModel>> fetchGameCenter(@Query("platform") String platform);

    /** The games the user opened lately, each with its hisId. */
    @GET("public/gamecenter/v1/history")
    Observable<GeneralResponse<com.dalnolia.live.tv.model.GameHistoryModel>> fetchGameHistory(@Query("platform") String platform);

    /** Removes game history entries by hisId, comma separated. */
    @GET("public/gamecenter/v1/delHistory")
    Observable<GeneralResponse<Object>> deleteGameHistory(@Query("hisId") String hisIds);

    /** Adds an opened game to the user's game history. */
    @GET("public/gamecenter/v1/addHistory")
    Observable<GeneralResponse<Object>> addGameHistory(@Query("id") int id);

    /** The activity tips shown as dialogs on the main screen, in queue order. */
    @GET("public/app/act")
    Observable<GeneralResponse<ListData<la.ixlevel.live.models.DialogConfig>>> getActTips();

    /** The top-up reward config; firstPayment tells whether the first top-up offer still applies. */
    @GET("user/rich/payment_reward_config")
    Observable<GeneralResponse<com.dalnolia.live.tv.model.PayGiftModel>> getFirstPay();

    /**
     * Same endpoint and result type as fetchCurrentUser.
     */
    @GET("user/info")
    Observable<GeneralResponse<User>> getMyInfo();

    /**
     * Returns the box config directly as the GeneralResponse payload, with no list wrapper.
     */
    @GET("public/config/box/app")
    Observable<GeneralResponse<com.dalnolia.live.tv.model.BaoXiangConfig>> getBaoXiangConfig();

    /** The stream address for a new live (landscape 1 or 0); code 2032 when mobile or real name is missing. */
    @GET("user/live/get_stream")
    Observable<GeneralResponse<LiveStreamData>> checkStartLive(@Query("landscape") int landscape);

    /** Noble state (level, status) and profile of the user with this number, for gifting a noble. */
    @FormUrlEncoded
    @POST("public/noble/query")
    Observable<GeneralResponse<com.dalnolia.live.tv.model.NobleOtherInfo>> getNobleInfo(@Field("no") int no);

    /** Orders a noble level for the user (toUid 0) or for toUid, crediting anchor owid; channel alipay, wx or diamond. */
    @FormUrlEncoded
    @POST("shouyin_api/user/noble/wbuy")
    Observable<GeneralResponse<com.dalnolia.live.tv.model.NobleOrderInfoModel>> buyNoble(@Field("owid") int owid,
            @Field("toUid") int toUid, @Field("weight") int weight, @Field("channel") String channel);

    /** The start-up ads (launch images and has_xunfei) from the given ads url, with the device query. */
    @GET
    Observable<com.dalnolia.live.tv.model.QmAdsModel> getSplashAds(@Url String url, @QueryMap java.util.Map<String, String> params);

}

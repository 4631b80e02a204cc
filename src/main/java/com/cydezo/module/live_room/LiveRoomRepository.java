/*
 * Process-wide gateway for the live room's network calls. Each method wraps a single
 * service-interface call and returns that Observable unchanged, without subscribing, caching or
 * mapping it. Every method first offers its arguments to PatchProxy with redirectPatch; when an
 * installed hot patch reports isSupported, the patch's result is returned in place of the service
 * call. Most calls go to ApiServiceSY, the Map-based config lookups go to ApiServiceUData, and the
 * portal list goes to ApiServiceQM. The one instance comes from getInstance, and callers subscribe
 * and handle errors themselves.
 */
package com.cydezo.module.live_room;

import com.dalnolia.live.tv.model.AnchorVodList;
import com.dalnolia.live.tv.model.FansMedalConfigBean;
import com.dalnolia.live.tv.model.MedalConfigBean;
import com.dalnolia.live.tv.model.MountModel;
import com.dalnolia.live.tv.model.NobleOpenAnimationBean;
import com.dalnolia.live.tv.model.NobleWelcomeBean;
import com.dalnolia.live.tv.model.RoomLottoResultModel;
import com.dalnolia.live.tv.model.SceneAnimationConfigBean;
import com.dalnolia.live.tv.model.TrumpetCountModel;
import com.dalnolia.live.tv.model.bean.UserFansMedalBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.model.DanmuColorConfigModel;
import com.cydezo.biz.core.model.NewRoomInfoExtendModel;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.recharge.model.Order;
import com.cydezo.module.live_room.api_service.ApiServiceQM;
import com.cydezo.module.live_room.api_service.ApiServiceSY;
import com.cydezo.module.live_room.api_service.ApiServiceUData;
import la.ixlevel.live.models.ActivityBannerTxt;
import com.cydezo.module.live_room.model.BigActionModel;
import com.dalnolia.live.tv.model.GuessBetResult;
import com.cydezo.module.live_room.model.PortalListResponse;
import la.ixlevel.live.models.RichInfo;
import com.cydezo.module.live_room.model.RoomLottoUserDetailModel;
import la.ixlevel.live.models.bean.SingleFansMedalBean;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import la.ixlevel.live.models.BagInfo;
import la.ixlevel.live.models.RoomFansMedalBean;
import la.ixlevel.live.models.User;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;

public class LiveRoomRepository {
    /**
     * Hot-patch hook shared by every request method below; each method's normal body runs unless a
     * patch set here claims the call.
     */
    public static ChangeQuickRedirect redirectPatch;

    /**
     * Private, so the holder's static field is the only instance.
     */
    private LiveRoomRepository() {
    }

    /**
     * Unlike the request methods, this is not routed through PatchProxy. It returns the holder's
     * instance, which is created on the first call.
     */
    public static LiveRoomRepository getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Holder idiom: the JVM initializes this nested class, and so builds the instance, only when
     * getInstance first reads it. Class initialization makes that creation happen once, even
     * across threads.
     */
    private static class SingletonHolder {
        static LiveRoomRepository instance = new LiveRoomRepository();

    }

    /**
     * Fetches a user's profile in the given room via ApiServiceSY.getUserInfo. Both ints are boxed
     * into the Object array, while the Class array lists int.class, so a patch matches the
     * primitive signature.
     */
    Observable<GeneralResponse<User>> getUserInfo3(int roomId, int targetUserId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{roomId, targetUserId}, this, redirectPatch, false, 8468, new Class[]{int.class, int.class}, Observable.class);
        if (result.isSupported) {
            // The cast is unchecked: only the raw Observable type is verified here, so a patch
            // result with the wrong element type fails later, inside the subscriber.
            return (Observable<GeneralResponse<User>>) result.result;
        }
        // A service proxy is requested from ApiFactory on every call, and the Observable it
        // returns is handed back as is.
        return tv.fennevel.api.impl.ApiFactory.create(ApiServiceSY.class).getUserInfo(roomId, targetUserId);
    }

    /**
     * Asks for an anchor's VOD list. uid is a String, while filter, limit and room_id are
     * forwarded as ints in the same order the service method takes them.
     */
    Observable<AnchorVodList> getAnchorVodList2(String uid, int filter, int limit, int room_id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uid, filter, limit, room_id}, this, redirectPatch, false, 8469, new Class[]{String.class, int.class, int.class, int.class}, Observable.class);
        if (result.isSupported) {
            return (Observable<AnchorVodList>) result.result;
        }
        return ApiFactory.create(ApiServiceSY.class).getAnchorVodList(uid, filter, limit, room_id);

    }

    /**
     * Requests one page of the room's online users, wrapped in ListData; page is passed through
     * without any range handling here.
     */
    Observable<GeneralResponse<ListData<User>>> getOnlineUsers2(int roomId, int page) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{roomId, page}, this, redirectPatch, false, 8470, new Class[]{int.class, int.class}, Observable.class);
        if (result.isSupported) {
            return (Observable<GeneralResponse<ListData<User>>>) result.result;
        }
        return tv.fennevel.api.impl.ApiFactory.create(ApiServiceSY.class).getOnlineUsers(roomId, page);

    }

    /**
     * Loads the room's base info as a NewRoomInfoModel; getRoomInfoExtend3 further down fetches
     * the extended model for the same room id.
     */
    Observable<GeneralResponse<NewRoomInfoModel>> getRoomInfo2(int roomId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{roomId}, this, redirectPatch, false, 8471, new Class[]{int.class}, Observable.class);
        if (result.isSupported) {
            return (Observable<GeneralResponse<NewRoomInfoModel>>) result.result;
        }
        return tv.fennevel.api.impl.ApiFactory.create(ApiServiceSY.class).getRoomInfo(roomId);

    }

    /**
     * Calls addHisView for the room; the response body is typed only as Object.
     */
    Observable<GeneralResponse<Object>> addHisView2(int roomId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{roomId}, this, redirectPatch, false, 8472, new Class[]{int.class}, Observable.class);
        if (result.isSupported) {
            return (Observable<GeneralResponse<Object>>) result.result;
        }
        return ApiFactory.create(ApiServiceSY.class).addHisView(roomId);

    }

    /**
     * Fetches BagInfo for the room and the target user via getBagInfo, in that argument order.
     */
    Observable<GeneralResponse<BagInfo>> getBagInfo2(int roomId, int targetUserId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{roomId, targetUserId}, this, redirectPatch, false, 8473, new Class[]{int.class, int.class}, Observable.class);
        if (result.isSupported) {
            return (Observable<GeneralResponse<BagInfo>>) result.result;
        }
        return tv.fennevel.api.impl.ApiFactory.create(ApiServiceSY.class).getBagInfo(roomId, targetUserId);

    }

    /**
     * Takes no arguments, so PatchProxy gets an empty Object array and an empty Class array; the
     * service call getRich likewise takes none.
     */
    Observable<GeneralResponse<User.Rich>> getRich2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirectPatch, false, 8474, new Class[0], Observable.class);
        if (result.isSupported) {
            return (Observable<GeneralResponse<User.Rich>>) result.result;
        }
        return ApiFactory.create(ApiServiceSY.class).getRich();

    }

    /**
     * Extended room info for the room id, the counterpart of getRoomInfo2.
     */
    Observable<GeneralResponse<NewRoomInfoExtendModel>> getRoomInfoExtend3(int roomId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{roomId}, this, redirectPatch, false, 8475, new Class[]{int.class}, Observable.class);
        if (result.isSupported) {
            return (Observable<GeneralResponse<NewRoomInfoExtendModel>>) result.result;
        }
        return ApiFactory.create(ApiServiceSY.class).getRoomInfoExtend(roomId);

    }

    /**
     * Public, unlike most methods here, so callers outside this package can use it; the target is
     * identified by room id.
     */
    public Observable<GeneralResponse<Object>> follow3(int roomId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{roomId}, this, redirectPatch, false, 8476, new Class[]{int.class}, Observable.class);
        if (result.isSupported) {
            return (Observable<GeneralResponse<Object>>) result.result;
        }
        return ApiFactory.create(ApiServiceSY.class).follow(roomId);
    }

    /**
     * Public; unlike follow3, it identifies the target by an anchor id string, so callers need
     * that id rather than the room id.
     */
    public Observable<GeneralResponse<Object>> unfollow2(String anchorId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{anchorId}, this, redirectPatch, false, 8477, new Class[]{String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable<GeneralResponse<Object>>) result.result;
        }
        return ApiFactory.create(ApiServiceSY.class).unfollow(anchorId);
    }

    /**
     * Public; forwards the honor id unchanged to wearHonor.
     */
    public Observable<GeneralResponse<Object>> wearHonor2(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id}, this, redirectPatch, false, 8478, new Class[]{int.class}, Observable.class);
        if (result.isSupported) {
            return (Observable<GeneralResponse<Object>>) result.result;
        }
        return ApiFactory.create(ApiServiceSY.class).wearHonor(id);

    }

    /**
     * Returns a raw GeneralResponse with no type argument, so callers read the body without a
     * declared type. It takes the linked user's uid first, then the room id.
     */
    Observable<GeneralResponse> quitLink2(int linkUid, int room_id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{linkUid, room_id}, this, redirectPatch, false, 8479, new Class[]{int.class, int.class}, Observable.class);
        if (result.isSupported) {
            return (Observable<GeneralResponse>) result.result;
        }
        return ApiFactory.create(ApiServiceSY.class).quitLink(linkUid, room_id);

    }

    /**
     * Raw GeneralResponse, as in quitLink2; only the room id is sent.
     */
    Observable<GeneralResponse> cancelLink2(int room_id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{room_id}, this, redirectPatch, false, 8480, new Class[]{int.class}, Observable.class);
        if (result.isSupported) {
            return (Observable<GeneralResponse>) result.result;
        }
        return ApiFactory.create(ApiServiceSY.class).cancelLink(room_id);

    }

    /**
     * Requests a lotto result addressed by room, lotto id and issue, forwarded in that order.
     */
    Observable<GeneralResponse<RoomLottoResultModel>> getLottoResult2(int room_id, int lotto_id, int issue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{room_id, lotto_id, issue}, this, redirectPatch, false, 8481, new Class[]{int.class, int.class, int.class}, Observable.class);
        if (result.isSupported) {
            return (Observable<GeneralResponse<RoomLottoResultModel>>) result.result;
        }
        return ApiFactory.create(ApiServiceSY.class).getLottoResult(room_id, lotto_id, issue);

    }

    /**
     * Takes no arguments, like getRich2, but returns the RichInfo model from getRichInfo.
     */
    Observable<GeneralResponse<RichInfo>> getRichInfo2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirectPatch, false, 8482, new Class[0], Observable.class);
        if (result.isSupported) {
            return (Observable<GeneralResponse<RichInfo>>) result.result;
        }
        return ApiFactory.create(ApiServiceSY.class).getRichInfo();

    }


    /**
     * Pages through the room's fans medal list. page, limit and requestAll are ints forwarded
     * unchanged, with no defaults applied here.
     */
    Observable<GeneralResponse<ListData<UserFansMedalBean>>> getHonorList2(int room_id, int page, int limit, int requestAll) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{room_id, page, limit, requestAll}, this, redirectPatch, false, 8483, new Class[]{int.class, int.class, int.class, int.class}, Observable.class);
        if (result.isSupported) {
            return (Observable<GeneralResponse<ListData<UserFansMedalBean>>>) result.result;
        }
        return ApiFactory.create(ApiServiceSY.class).getHonorList(room_id, page, limit, requestAll);

    }

    /**
     * Single fans medal lookup keyed by by_user_id.
     */
    Observable<GeneralResponse<SingleFansMedalBean>> getHonorSingle2(int by_user_id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{by_user_id}, this, redirectPatch, false, 8484, new Class[]{int.class}, Observable.class);
        if (result.isSupported) {
            return (Observable<GeneralResponse<SingleFansMedalBean>>) result.result;
        }
        return ApiFactory.create(ApiServiceSY.class).getHonorSingle(by_user_id);

    }

    /**
     * Keyed by a stream address string and an issue number rather than by a room id; the Class
     * array lists String.class and int.class to match.
     */
    Observable<GeneralResponse<RoomLottoUserDetailModel>> getUserLottoData2(String stream_addr, int issue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stream_addr, issue}, this, redirectPatch, false, 8485, new Class[]{String.class, int.class}, Observable.class);
        if (result.isSupported) {
            return (Observable<GeneralResponse<RoomLottoUserDetailModel>>) result.result;
        }
        return ApiFactory.create(ApiServiceSY.class).getUserLottoData(stream_addr, issue);

    }

    /**
     * Only the room id comes from the caller; the second service argument is always the literal
     * "android".
     */
    Observable<DanmuColorConfigModel> getDanmuColorConfig2(int room_id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{room_id}, this, redirectPatch, false, 8486, new Class[]{int.class}, Observable.class);
        if (result.isSupported) {
            return (Observable<DanmuColorConfigModel>) result.result;
        }
        return ApiFactory.create(ApiServiceSY.class).getDanmuColorConfig(room_id, "android");

    }

    /**
     * Room-level fans medal data from getFansMedal.
     */
    Observable<GeneralResponse<RoomFansMedalBean>> getFansMedal2(int room_id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{room_id}, this, redirectPatch, false, 8487, new Class[]{int.class}, Observable.class);
        if (result.isSupported) {
            return (Observable<GeneralResponse<RoomFansMedalBean>>) result.result;
        }
        return ApiFactory.create(ApiServiceSY.class).getFansMedal(room_id);

    }

    /**
     * Delegates to createOrderCustom, passing product id, origin and duration type in that order;
     * the returned Order type comes from the recharge model package.
     */
    Observable<GeneralResponse<Order>> createOrder(int productId, String origin, int durationType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{productId, origin, durationType}, this, redirectPatch, false, 8488, new Class[]{int.class, String.class, int.class}, Observable.class);
        if (result.isSupported) {
            return (Observable<GeneralResponse<Order>>) result.result;
        }
        return ApiFactory.create(ApiServiceSY.class).createOrderCustom(productId, origin, durationType);

    }

    /**
     * prop_id is a String and is passed alongside the room id to getTrumpetCount; the Class array
     * lists String.class to match.
     */
    Observable<TrumpetCountModel> getTrumpetCount2(int room_id, String prop_id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{room_id, prop_id}, this, redirectPatch, false, 8489, new Class[]{int.class, String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable<TrumpetCountModel>) result.result;
        }
        return ApiFactory.create(ApiServiceSY.class).getTrumpetCount(room_id, prop_id);

    }

    /**
     * Fetches a BigActionModel for the room and the action id.
     */
    Observable<BigActionModel> getBigAction2(int room_id, int big_action_id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{room_id, big_action_id}, this, redirectPatch, false, 8490, new Class[]{int.class, int.class}, Observable.class);
        if (result.isSupported) {
            return (Observable<BigActionModel>) result.result;
        }
        return ApiFactory.create(ApiServiceSY.class).getBigAction(room_id, big_action_id);

    }

    /**
     * First of the Map-parameter lookups, which up to getFansMedalConfigData all go to
     * ApiServiceUData rather than ApiServiceSY. The map is forwarded as given, so callers build
     * every query entry themselves.
     */
    Observable<MountModel> getMountData2(Map<String, String> params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, redirectPatch, false, 8491, new Class[]{Map.class}, Observable.class);
        if (result.isSupported) {
            return (Observable<MountModel>) result.result;
        }
        return ApiFactory.create(ApiServiceUData.class).getMountData(params);

    }

    /**
     * Noble open animation list; follows the same Map pattern and is sent to getNobleOpenUdata.
     */
    Observable<GeneralResponse<List<NobleOpenAnimationBean>>> getNobleOpenData(Map<String, String> params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, redirectPatch, false, 8492, new Class[]{Map.class}, Observable.class);
        if (result.isSupported) {
            return (Observable<GeneralResponse<List<NobleOpenAnimationBean>>>) result.result;
        }
        return ApiFactory.create(ApiServiceUData.class).getNobleOpenUdata(params);

    }

    /**
     * Noble welcome list via getNobleWelcomeUdata, with the caller's map forwarded unchanged.
     */
    Observable<GeneralResponse<List<NobleWelcomeBean>>> getNobleWelcomeData(Map<String, String> params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, redirectPatch, false, 8493, new Class[]{Map.class}, Observable.class);
        if (result.isSupported) {
            return (Observable<GeneralResponse<List<NobleWelcomeBean>>>) result.result;
        }
        return ApiFactory.create(ApiServiceUData.class).getNobleWelcomeUdata(params);

    }

    /**
     * Scene animation config list via getSceneAnimationUdata.
     */
    Observable<GeneralResponse<List<SceneAnimationConfigBean>>> getSceneAnimationData(Map<String, String> params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, redirectPatch, false, 8494, new Class[]{Map.class}, Observable.class);
        if (result.isSupported) {
            return (Observable<GeneralResponse<List<SceneAnimationConfigBean>>>) result.result;
        }
        return ApiFactory.create(ApiServiceUData.class).getSceneAnimationUdata(params);

    }

    /**
     * Medal config list via getMedalConfigUdata.
     */
    Observable<GeneralResponse<List<MedalConfigBean>>> getMedalConfigData(Map<String, String> params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, redirectPatch, false, 8495, new Class[]{Map.class}, Observable.class);
        if (result.isSupported) {
            return (Observable<GeneralResponse<List<MedalConfigBean>>>) result.result;
        }
        return ApiFactory.create(ApiServiceUData.class).getMedalConfigUdata(params);

    }

    /**
     * Last of the ApiServiceUData lookups; returns the fans medal config list.
     */
    Observable<GeneralResponse<List<FansMedalConfigBean>>> getFansMedalConfigData(Map<String, String> params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, redirectPatch, false, 8496, new Class[]{Map.class}, Observable.class);
        if (result.isSupported) {
            return (Observable<GeneralResponse<List<FansMedalConfigBean>>>) result.result;
        }
        return ApiFactory.create(ApiServiceUData.class).getFansMedalConfigUdata(params);

    }

    /**
     * Forwards the stream address, issue and ban, in that order, to setBannerTxt and yields an
     * ActivityBannerTxt.
     */
    Observable<GeneralResponse<ActivityBannerTxt>> setBannerText(String stream_addr, int issue, String ban) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stream_addr, issue, ban}, this, redirectPatch, false, 8497, new Class[]{String.class, int.class, String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable<GeneralResponse<ActivityBannerTxt>>) result.result;
        }
        return ApiFactory.create(ApiServiceSY.class).setBannerTxt(stream_addr, issue, ban);

    }

    /**
     * The only call routed to ApiServiceQM; the parameter map is forwarded unchanged.
     */
    Observable<GeneralResponse<PortalListResponse>> getPortalList2(Map<String, String> params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, redirectPatch, false, 8498, new Class[]{Map.class}, Observable.class);
        if (result.isSupported) {
            return (Observable<GeneralResponse<PortalListResponse>>) result.result;
        }
        return ApiFactory.create(ApiServiceQM.class).getPortalList(params);

    }

    /**
     * gold_per_user is a float that is boxed as Float, and the Class array lists float.class, so a
     * patch sees the primitive type. Returns a raw GeneralResponse.
     */
    Observable<GeneralResponse> guessBank2(int room_id, int lotto_id, float gold_per_user, int mode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{room_id, lotto_id, gold_per_user, mode}, this, redirectPatch, false, 8499, new Class[]{int.class, int.class, float.class, int.class}, Observable.class);
        if (result.isSupported) {
            return (Observable<GeneralResponse>) result.result;
        }
        return ApiFactory.create(ApiServiceSY.class).guessBank(room_id, lotto_id, gold_per_user, mode);

    }

    /**
     * Sends only the count to exchangeGoldIngot, forwarded as given; the response is a raw
     * GeneralResponse.
     */
    Observable<GeneralResponse> exchangeGoldIngot2(int count) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{count}, this, redirectPatch, false, 8500, new Class[]{int.class}, Observable.class);
        if (result.isSupported) {
            return (Observable<GeneralResponse>) result.result;
        }
        return ApiFactory.create(ApiServiceSY.class).exchangeGoldIngot(count);

    }

    /**
     * Same arguments and order as guessBank2, but the response is typed as GuessBetResult.
     */
    Observable<GeneralResponse<GuessBetResult>> guessCall2(int room_id, int lotto_id, float gold_per_user, int mode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{room_id, lotto_id, gold_per_user, mode}, this, redirectPatch, false, 8501, new Class[]{int.class, int.class, float.class, int.class}, Observable.class);
        if (result.isSupported) {
            return (Observable<GeneralResponse<GuessBetResult>>) result.result;
        }
        return ApiFactory.create(ApiServiceSY.class).guessCall(room_id, lotto_id, gold_per_user, mode);

    }

    /**
     * Fetches the current user's info without any id, unlike getUserInfo3, which takes a room and
     * a target user.
     */
    Observable<GeneralResponse<User>> getMyUserInfo2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirectPatch, false, 8502, new Class[0], Observable.class);
        if (result.isSupported) {
            return (Observable<GeneralResponse<User>>) result.result;
        }
        return ApiFactory.create(ApiServiceSY.class).getMyUserInfo();

    }

}

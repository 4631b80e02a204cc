package com.cydezo.module.live_room;

import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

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
import com.cydezo.biz.core.model.DanmuColorConfigModel;
import com.cydezo.biz.core.model.NewRoomInfoExtendModel;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.recharge.model.Order;
import com.cydezo.biz.strategy.navigation.CoinDialogHelper;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.module.live_room.api_service.ApiServiceSY;
import com.cydezo.module.live_room.excption.ErrorPlayTypeException;
import la.ixlevel.live.models.ActivityBannerTxt;
import com.cydezo.biz.core.model.ApplyLinkResult;
import com.cydezo.module.live_room.model.BigActionModel;
import com.dalnolia.live.tv.model.GuessBetResult;
import com.cydezo.module.live_room.model.PortalListResponse;
import la.ixlevel.live.models.RichInfo;
import com.cydezo.module.live_room.model.RoomLottoUserDetailModel;
import la.ixlevel.live.models.bean.SingleFansMedalBean;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import la.ixlevel.live.models.BagInfo;
import la.ixlevel.live.models.RoomFansMedalBean;
import la.ixlevel.live.models.User;
import la.ixlevel.live.proto.gateway.RoomAttr;

import retrofit2.http.Query;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.arch.BaseViewModel;

/**
 * Keeps the state of one live room (ids, category, title, cover, tag, the last accepted room info,
 * the fans medal, the room attributes and the user's permission bits) and wraps repository calls
 * as Observables. Only loadRoomInfo and loadRoomFansMedal write that state from network results;
 * every other loader passes data through. Each Observable hands its Disposable to the inherited
 * addDisposable on subscribe and delivers results on the Android main thread.
 */
public class RoomViewModel extends BaseViewModel {

    /**
     * Set only through setRoomId; loadPortalList reads it, so it stays 0 until a caller sets it.
     * loadRoomInfo takes its own roomId argument and never writes this field.
     */
    private int roomId;
    /**
     * Volatile because loadRoomInfo writes it inside map, which runs upstream of observeOn on
     * whatever thread the repository emits on, while readers may be on the main thread.
     */
    private volatile int roomNo;
    /**
     * Seeds the category-29 comparison in loadRoomInfo and the categoryId parameter of
     * loadPortalList. A successful loadRoomInfo overwrites it with the loaded room's category, so
     * the next comparison is made against that room.
     */
    private volatile int categoryId;
    private String roomTitle;
    private String roomCover;
    private String roomTag;
    /**
     * Holds the last room info that passed every check in loadRoomInfo; loadRoomInfoSimple and
     * loadRoomInfoNoCache never assign it. Volatile for the same cross-thread write as roomNo.
     */
    private volatile NewRoomInfoModel roomInfo;
    /**
     * Assigned only by loadRoomFansMedal when the response carries data; a failed or empty
     * response keeps the previous value.
     */
    private RoomFansMedalBean fansMedal;
    /**
     * loadRoomInfo reads this but never changes it, so the value set here stays in force for every
     * later load.
     */
    private int playerType = -1; //-1 表示不校验；加载的直播间playerType与之不一致时抛出ErrorPlayTypeException
    private int pageIndex;
    private RoomAttr roomAttr;
    private int priv; // 当前用户在本房间的权限位（RoomAttr.priv）：2 禁言，4/8 房管

    /**
     * Created lazily by getRoomInfoLiveData, so observers and the postValue call in loadRoomInfo
     * all share one instance once the getter has run.
     */
    private MutableLiveData<NewRoomInfoModel> roomInfoLiveData;
    private MutableLiveData<NewRoomInfoExtendModel> roomInfoExtendLiveData;
    public static final String ERROR_PLAYER_TYPE_KEY = "errorPlayerType";


    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(int roomNo) {
        this.roomNo = roomNo;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }

    public String getRoomCover() {
        return roomCover;
    }

    public void setRoomCover(String roomCover) {
        this.roomCover = roomCover;
    }

    public void setRoomTag(String roomTag) {
        this.roomTag = roomTag;
    }

    public String getRoomTag() {
        // Returns "" for both null and empty input, so callers of getRoomTag never receive null.
        if (roomTag == null || TextUtils.isEmpty(roomTag)) {
            return "";
        }
        return roomTag;
    }

    public NewRoomInfoModel getRoomInfo() {
        return roomInfo;
    }

    public RoomFansMedalBean getFansMedal() {
        return fansMedal;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public RoomAttr getRoomAttr() {
        return roomAttr;
    }

    public void setRoomAttr(RoomAttr roomAttr) {
        this.roomAttr = roomAttr;
    }

    public int getPriv() {
        return priv;
    }

    public void setPriv(int priv) {
        this.priv = priv;
    }

    /**
     * Lazily creates the holder on first use; the same instance is returned on every later call.
     */
    public MutableLiveData<NewRoomInfoModel> getRoomInfoLiveData() {
        if (roomInfoLiveData == null) {
            roomInfoLiveData = new MutableLiveData<>();
        }
        return roomInfoLiveData;
    }

    public MutableLiveData<NewRoomInfoExtendModel> getRoomInfoExtendLiveData() {
        if (roomInfoExtendLiveData == null) {
            roomInfoExtendLiveData = new MutableLiveData<>();
        }
        return roomInfoExtendLiveData;
    }

    /**
     * Passes the repository stream through unchanged except for two steps shared by most loaders
     * here: doOnSubscribe gives the Disposable to addDisposable, and observeOn moves downstream
     * callbacks to the main thread. Work placed before observeOn, such as map, still runs on the
     * repository's thread.
     */
    public io.reactivex.Observable<AnchorVodList> loadAnchorVodList(String uid, int page, int size, int hls) {
        return LiveRoomRepository.getInstance().getAnchorVodList2(uid, page, size, hls)
                .doOnSubscribe(this::addDisposable)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the raw response without checking data, so the caller decides what counts as
     * success.
     */
    public io.reactivex.Observable<GeneralResponse<Object>> reportRoomEnter(int roomId) {

        return LiveRoomRepository.getInstance().addHisView2(roomId)
                .doOnSubscribe(this::addDisposable)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Loads a room and accepts it only if it fits the current playerType and category rules. A
     * missing body or user fails the stream. On a type or category mismatch, the loaded room is
     * opened through CoinDialogHelper on the UI thread and the stream fails with
     * ErrorPlayTypeException, leaving roomInfo, roomNo and categoryId as they were. On success
     * those fields are updated and the room is posted to getRoomInfoLiveData before being emitted.
     */
    public io.reactivex.Observable<NewRoomInfoModel> loadRoomInfo(int roomId) {
        return LiveRoomRepository.getInstance().getRoomInfo2(roomId)
                .map(generalResponse -> {
                    NewRoomInfoModel data = generalResponse.data;
                    // Data with a null user is treated the same as no data, so downstream code can
                    // rely on data.user being non-null.
                    if (data == null || data.user == null) {
                        throw new Exception("getRoomInfo data is null");
                    } else {
                        // A playerType of -1 skips this check entirely. For example, with
                        // playerType 2 and a loaded playerType 1, the check is true: the loaded
                        // room is opened through the launcher and the stream errors.
                        if (-1 != playerType && playerType != data.playerType) {
                            //游戏和娱乐直播间不能互相切换
                            ThreadUtils.runOnUiThread(() -> {
                                // A loaded playerType of 2 opens the room through openRecreation and
                                // passes the cover; any other value goes through openGameLive
                                // without it.
                                if (data.playerType == 2) {
                                    new CoinDialogHelper.LiveRoomLauncher().setAnchorUid(data.uid).setLiveNo("" + data.no)
                                            .setCategoryId(data.categoryId).setPortraitUrl(data.thumb).openRecreation();
                                } else {
                                    new CoinDialogHelper.LiveRoomLauncher().setAnchorUid(data.uid).setLiveNo("" + data.no)
                                            .setCategoryId(data.categoryId).openGameLive();
                                }
                            });
                            // The launch was only queued with runOnUiThread, so throwing here does
                            // not cancel it. The subscriber receives ErrorPlayTypeException, and
                            // the state assignments below are never reached.
                            throw new ErrorPlayTypeException();
                        } else {
                            //娱乐直播间中，分类29与其他分类的直播间不能互相切换
                            if (playerType == 2 && (categoryId == 29 && data.categoryId != categoryId
                                    || data.categoryId == 29 && data.categoryId != categoryId)) {
                                // Because && binds tighter than ||, this branch runs only when
                                // playerType is 2 and exactly one of the current and loaded
                                // categories is 29. Tracing it: current 29 and loaded 30 takes the
                                // branch; current 5 and loaded 29 takes it; current 29 and loaded
                                // 29 does not, and neither does current 5 and loaded 7.
                                ThreadUtils.runOnUiThread(() ->
                                        new CoinDialogHelper.LiveRoomLauncher().setAnchorUid(data.uid).setLiveNo("" + data.no)
                                                .setCategoryId(data.categoryId).setPortraitUrl(data.thumb).openRecreation());
                                // As with the type mismatch, the queued launch still runs and the
                                // stored fields stay unchanged.
                                throw new ErrorPlayTypeException();
                            }
                            // This is the only path that writes roomInfo, roomNo and categoryId.
                            // Copying no and categoryId from the loaded data means the next
                            // loadRoomInfo call and loadPortalList use the new room's values.
                            roomInfo = data;
                            roomNo = roomInfo.no;
                            categoryId = roomInfo.categoryId;
                            // postValue is used because map may run off the main thread; LiveData
                            // observers then get the value on the main thread. The same object is
                            // also emitted down the stream.
                            getRoomInfoLiveData().postValue(data);
                            return data;
                        }
                    }
                })
                .doOnSubscribe(this::addDisposable)
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Uses the same fetch and null checks as loadRoomInfo but skips the playerType and category
     * checks, launches nothing, and neither stores the result nor posts it to LiveData.
     */
    public io.reactivex.Observable<NewRoomInfoModel> loadRoomInfoSimple(int roomId) {
        return LiveRoomRepository.getInstance().getRoomInfo2(roomId)
                .map(generalResponse -> {
                    NewRoomInfoModel data = generalResponse.data;
                    if (data == null || data.user == null) {
                        throw new Exception("getRoomInfo data is null");
                    }
                    return data;
                })
                .doOnSubscribe(this::addDisposable)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Its body matches loadRoomInfoSimple apart from the error message; both call getRoomInfo2,
     * and neither touches stored state.
     */
    public io.reactivex.Observable<NewRoomInfoModel> loadRoomInfoNoCache(int roomId) {
        return LiveRoomRepository.getInstance().getRoomInfo2(roomId)
                .map(generalResponse -> {
                    NewRoomInfoModel data = generalResponse.data;
                    if (data == null || data.user == null) {
                        throw new Exception("getRoomInfoNoCache data is null");
                    }
                    return data;
                })
                .doOnSubscribe(this::addDisposable)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Posts non-null data to the extend LiveData before emitting it, so LiveData observers and the
     * subscriber both receive it. Null data fails the stream and posts nothing.
     */
    public io.reactivex.Observable<NewRoomInfoExtendModel> loadRoomInfoExtend(int roomId) {
        return LiveRoomRepository.getInstance().getRoomInfoExtend3(roomId)
                .map(generalResponse -> {
                    if (generalResponse.data != null) {
                        MutableLiveData<NewRoomInfoExtendModel> extendLiveData = getRoomInfoExtendLiveData();
                        extendLiveData.postValue(generalResponse.data);
                        return generalResponse.data;
                    }
                    throw new Exception("getRoomInfoExtend data null");
                })
                .doOnSubscribe(this::addDisposable)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unwraps the page of users and fails the stream when the response has no data.
     */
    public io.reactivex.Observable<ListData<User>> loadOnlineUsers(@Query("roomId") int roomId, int page) {
        return LiveRoomRepository.getInstance().getOnlineUsers2(roomId, page)
                .map(listDataGeneralResponse -> {
                    if (listDataGeneralResponse.data != null) {
                        return listDataGeneralResponse.data;
                    }
                    throw new Exception("getOnlineUsers listDataGeneralResponse.data is null");
                })
                .doOnSubscribe(this::addDisposable)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits the user object itself rather than the wrapper, and fails when data is null.
     */
    public io.reactivex.Observable<User> loadUserInfo(int roomId, int uid) {
        return LiveRoomRepository.getInstance().getUserInfo3(roomId, uid)
                .map(generalResponse -> {
                    if (generalResponse.data != null) {
                        return generalResponse.data;
                    }
                    throw new Exception("getUserInfo data is null!");
                })
                .doOnSubscribe(this::addDisposable)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Like several calls below, this emits the raw GeneralResponse unchecked, so the subscriber
     * must handle a null data field itself.
     */
    public io.reactivex.Observable<GeneralResponse<BagInfo>> loadBagInfo(int uid, int roomId) {
        return LiveRoomRepository.getInstance().getBagInfo2(uid, roomId)
                .doOnSubscribe(this::addDisposable)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public io.reactivex.Observable<GeneralResponse<User.Rich>> loadRichUser() {
        return LiveRoomRepository.getInstance().getRich2()
                .doOnSubscribe(this::addDisposable)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends uid to the repository's follow3 call and emits its raw response.
     */
    public io.reactivex.Observable<GeneralResponse<Object>> requestRoomOperation(int uid) {
        return LiveRoomRepository.getInstance().follow3(uid)
                .doOnSubscribe(this::addDisposable)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Passes the tag string to the repository's unfollow2 call.
     */
    public io.reactivex.Observable<GeneralResponse<Object>> submitRoomTag(String tag) {
        return LiveRoomRepository.getInstance().unfollow2(tag)
                .doOnSubscribe(this::addDisposable)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends roomId to the repository's wearHonor2 call.
     */
    public io.reactivex.Observable<GeneralResponse<Object>> requestRoomMute(int roomId) {
        return LiveRoomRepository.getInstance().wearHonor2(roomId)
                .doOnSubscribe(this::addDisposable)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes no arguments and delegates to getMyUserInfo2.
     */
    public io.reactivex.Observable<GeneralResponse<User>> loadRoomOwnerInfo() {
        return LiveRoomRepository.getInstance().getMyUserInfo2()
                .doOnSubscribe(this::addDisposable)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Delegates to quitLink2 with roomId and uid; the raw GeneralResponse type carries no data
     * type.
     */
    public io.reactivex.Observable<GeneralResponse> requestRoomPermission(int roomId, int uid) {
        return LiveRoomRepository.getInstance().quitLink2(roomId, uid)
                .doOnSubscribe(this::addDisposable)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * This is the only loader that bypasses LiveRoomRepository: each call builds an ApiServiceSY
     * through ApiClient.create and calls applyLink on it directly.
     */
    public io.reactivex.Observable<GeneralResponse<ApplyLinkResult>> applyForLink(int uid, int roomId) {
        return tv.fennevel.api.impl.ApiClient.create(ApiServiceSY.class).applyLink(uid, roomId)
                .doOnSubscribe(this::addDisposable)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends roomId to the repository's cancelLink2 call and emits its raw response.
     */
    public io.reactivex.Observable<GeneralResponse> loadRoomSettings(int roomId) {
        return LiveRoomRepository.getInstance().cancelLink2(roomId)
                .doOnSubscribe(this::addDisposable)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Passes the room, lotto and no values straight to getLottoResult2.
     */
    public io.reactivex.Observable<GeneralResponse<RoomLottoResultModel>> loadLottoResult(int roomId, int roomLottoId, int no) {
        return LiveRoomRepository.getInstance().getLottoResult2(roomId, roomLottoId, no)
                .doOnSubscribe(this::addDisposable)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public io.reactivex.Observable<GeneralResponse<RichInfo>> loadRichInfo() {
        return LiveRoomRepository.getInstance().getRichInfo2()
                .doOnSubscribe(this::addDisposable)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Forwards the paging and type arguments to getHonorList2 and emits the wrapped page.
     */
    public io.reactivex.Observable<GeneralResponse<ListData<UserFansMedalBean>>> loadFansMedalList(int roomId, int no, int pageSize, int type) {
        return LiveRoomRepository.getInstance().getHonorList2(roomId, no, pageSize, type)
                .doOnSubscribe(this::addDisposable)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Looks up one user's medal by toUID through getHonorSingle2.
     */
    public io.reactivex.Observable<GeneralResponse<SingleFansMedalBean>> loadSingleFansMedal(int toUID) {
        return LiveRoomRepository.getInstance().getHonorSingle2(toUID)
                .doOnSubscribe(this::addDisposable)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The lotto id is a String here, unlike the int ids used by the other lotto call.
     */
    public io.reactivex.Observable<GeneralResponse<RoomLottoUserDetailModel>> loadLottoUserDetail(String lottoId, int roomId) {
        return LiveRoomRepository.getInstance().getUserLottoData2(lottoId, roomId)
                .doOnSubscribe(this::addDisposable)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The repository already emits the unwrapped model, so no map step is needed.
     */
    public io.reactivex.Observable<DanmuColorConfigModel> loadDanmuColorConfig(int uid) {
        return LiveRoomRepository.getInstance().getDanmuColorConfig2(uid)
                .doOnSubscribe(this::addDisposable)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Caches the medal in fansMedal before emitting it; null data fails the stream and keeps the
     * old cached value.
     */
    public io.reactivex.Observable<RoomFansMedalBean> loadRoomFansMedal(int roomId) {
        return LiveRoomRepository.getInstance().getFansMedal2(roomId)
                .map(generalResponse -> {
                    RoomFansMedalBean data = generalResponse.data;
                    if (data != null) {
                        fansMedal = data;
                        return data;
                    }
                    throw new Exception("getFansMedal data null");
                })
                .doOnSubscribe(this::addDisposable)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Forwards id, name and gold unchanged to the repository's createOrder.
     */
    public io.reactivex.Observable<GeneralResponse<Order>> createOrder(int id, String name, int gold) {
        return LiveRoomRepository.getInstance().createOrder(id, name, gold)
                .doOnSubscribe(this::addDisposable)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The uid is passed as a String to getTrumpetCount2.
     */
    public io.reactivex.Observable<TrumpetCountModel> loadTrumpetCount(int roomId, String uid) {
        return LiveRoomRepository.getInstance().getTrumpetCount2(roomId, uid)
                .doOnSubscribe(this::addDisposable)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * isLand is an int flag passed through unchanged to getBigAction2.
     */
    public io.reactivex.Observable<BigActionModel> loadBigAction(int roomId, int isLand) {
        return LiveRoomRepository.getInstance().getBigAction2(roomId, isLand)
                .doOnSubscribe(this::addDisposable)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The caller's map is handed to the repository as is; nothing is added to it.
     */
    public io.reactivex.Observable<MountModel> loadMount(Map<String, String> hashMap) {
        return LiveRoomRepository.getInstance().getMountData2(hashMap)
                .doOnSubscribe(this::addDisposable)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unwraps data without a null check. In RxJava 2 a null returned from map ends the stream with
     * a NullPointerException instead of emitting null. The same holds for the three config loaders
     * below.
     */
    public io.reactivex.Observable<List<NobleOpenAnimationBean>> loadNobleOpenAnimations(Map<String, String> hashMap) {
        return LiveRoomRepository.getInstance().getNobleOpenData(hashMap)
                .map(generalResponse -> generalResponse.data)
                .doOnSubscribe(this::addDisposable)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public io.reactivex.Observable<List<NobleWelcomeBean>> loadNobleWelcomes(Map<String, String> hashMap) {
        return LiveRoomRepository.getInstance().getNobleWelcomeData(hashMap)
                .map(generalResponse -> generalResponse.data)
                .doOnSubscribe(this::addDisposable)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public io.reactivex.Observable<List<SceneAnimationConfigBean>> loadSceneAnimations(Map<String, String> hashMap) {
        return LiveRoomRepository.getInstance().getSceneAnimationData(hashMap)
                .map(generalResponse -> generalResponse.data)
                .doOnSubscribe(this::addDisposable)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public io.reactivex.Observable<List<MedalConfigBean>> loadMedalConfigs(Map<String, String> hashMap) {
        return LiveRoomRepository.getInstance().getMedalConfigData(hashMap)
                .map(generalResponse -> generalResponse.data)
                .doOnSubscribe(this::addDisposable)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public io.reactivex.Observable<List<FansMedalConfigBean>> loadFansMedalConfigs(Map<String, String> hashMap) {
        return LiveRoomRepository.getInstance().getFansMedalConfigData(hashMap)
                .map(generalResponse -> generalResponse.data)
                .doOnSubscribe(this::addDisposable)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the text, room and uid to the repository's setBannerText and emits the raw response.
     */
    public io.reactivex.Observable<GeneralResponse<ActivityBannerTxt>> loadActivityBanner(String text, int roomId, String uid) {
        return LiveRoomRepository.getInstance().setBannerText(text, roomId, uid)
                .doOnSubscribe(this::addDisposable)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Builds its request from the stored roomId and categoryId, not from arguments, so the result
     * depends on setRoomId and the last successful loadRoomInfo. For example, roomId 1001 and
     * categoryId 29 become the strings "1001" and "29".
     */
    public io.reactivex.Observable<LinkedList<PortalListResponse.PortalResponse>> loadPortalList() {
        Map<String, String> params = new HashMap<>();
        params.put("roomId", "" + roomId);
        params.put("categoryId", "" + categoryId);
        return LiveRoomRepository.getInstance().getPortalList2(params)
                .map(portalListResponseGeneralResponse -> {
                    // A missing body and a missing list both fail the stream, so subscribers
                    // always receive a non-null list.
                    if (portalListResponseGeneralResponse.data == null ||
                            portalListResponseGeneralResponse.data.list == null) {
                        throw new Exception("getPortalList data is null");
                    } else {
                        return portalListResponseGeneralResponse.data.list;
                    }
                })
                .doOnSubscribe(this::addDisposable)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * bank is a float forwarded to guessBank2; the response comes back raw.
     */
    public io.reactivex.Observable<GeneralResponse> submitBetAmount(int roomId, int guessId, float bank, int optionId) {
        return LiveRoomRepository.getInstance().guessBank2(roomId, guessId, bank, optionId)
                .doOnSubscribe(this::addDisposable)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends roomId to the repository's exchangeGoldIngot2 call.
     */
    public io.reactivex.Observable<GeneralResponse> cancelRoomLink(int roomId) {
        return LiveRoomRepository.getInstance().exchangeGoldIngot2(roomId)
                .doOnSubscribe(this::addDisposable)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes the same arguments as submitBetAmount but calls guessCall2 and emits a typed
     * GuessBetResult response.
     */
    public io.reactivex.Observable<GeneralResponse<GuessBetResult>> placeGuessBet(int roomId, int guessId, float bank, int optionId) {
        return LiveRoomRepository.getInstance().guessCall2(roomId, guessId, bank, optionId)
                .doOnSubscribe(this::addDisposable)
                .observeOn(AndroidSchedulers.mainThread());
    }
}

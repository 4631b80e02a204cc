/*
 * Runs the anchor's landscape push-stream live room. initData takes the push model from the setter
 * or from local preferences and registers the presenter with the event bus, the socket handler
 * registry and three local broadcast actions. It then loads room info now and every 60 seconds,
 * and refreshes the gift configs. firstShow starts watching the network, rejoins the socket room
 * after 200 ms and starts a 2-second loop that shows the stream's resolution, bitrate and frame
 * rate. The @CallHandlerMethod onMessage overloads turn socket messages into view calls or into
 * NewDanmuSocketModel broadcasts. These overloads share roomId, liveStatus, onlineCount,
 * categoryId and giftConfigs.
 */
package com.cydezo.module.stream.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.dalnolia.live.tv.model.LiveCloseInfo;
import com.dalnolia.live.tv.model.NewChatNotify;
import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.dalnolia.live.tv.model.NobleBean;
import com.dalnolia.live.tv.model.NobleRoomEnterModel;
import com.dalnolia.live.tv.model.PushStreamModel;
import com.dalnolia.live.tv.model.RoomInfoModel;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.biz.core.app.AppEnv;
import com.cydezo.biz.core.event.DanmuSendEvent;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.strategy.config.GiftConfigManager;
import com.cydezo.biz.strategy.config.RoomAppConfig;
import com.cydezo.biz.strategy.room.RoomInfoParser;
import com.cydezo.biz.widget.giftcard.SlidGiftModel;
import com.cydezo.biz.widget.trumpet.TrumpetMessage;
import com.cydezo.lib.util.NetworkObserver;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.NumberFormatUtils;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.util.thread.ScheduledThreadPoolManager;
import com.cydezo.module.stream.LiveApi;
import com.cydezo.module.stream.StreamApi;
import com.cydezo.module.stream.dialog.ManageUserDialog;
import com.cydezo.module.stream.view.LiveRoomView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.GiftConfig;
import la.ixlevel.live.models.User;
import la.ixlevel.live.models.data.LiveStreamData;
import la.ixlevel.live.models.data.VersionListData;
import la.ixlevel.live.proto.gateway.AnchorIndicateNotify;
import la.ixlevel.live.proto.gateway.ChatNotify;
import la.ixlevel.live.proto.gateway.FollowedNotify;
import la.ixlevel.live.proto.gateway.GiftNotify;
import la.ixlevel.live.proto.gateway.GlobalMsgNotify;
import la.ixlevel.live.proto.gateway.Horn;
import la.ixlevel.live.proto.gateway.ManagerNotify;
import la.ixlevel.live.proto.gateway.NobleListNotifyNew;
import la.ixlevel.live.proto.gateway.NoblemanConferNotifyNew;
import la.ixlevel.live.proto.gateway.NoblemanExt;
import la.ixlevel.live.proto.gateway.NoblemanRecommendNotify;
import la.ixlevel.live.proto.gateway.RoomJoinNotify;
import la.ixlevel.live.proto.gateway.RoomJoinNotifyUp;
import la.ixlevel.live.proto.gateway.RoomJoinReq;
import la.ixlevel.live.proto.gateway.RoomJoinResp;
import la.ixlevel.live.proto.gateway.RoomLeaveReq;
import la.ixlevel.live.proto.gateway.RoomLotStart;
import la.ixlevel.live.proto.gateway.RoomSvrWeeklyStarNotify;
import la.ixlevel.live.proto.gateway.RoomUpdateNotify;
import la.ixlevel.live.proto.gateway.SharedNotify;
import la.ixlevel.live.socket.CallHandlerMethod;
import la.ixlevel.live.socket.SocketSender;
import la.ixlevel.live.socket.SocketThreadController;
import la.ixlevel.live.socket.model.ProtocolUtil;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.query.QueryBuilder;
import tv.fennevel.api.impl.support.ApiObserver;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.api.migration.ApiMigrater;
import tv.fennevel.arch.BaseViewModel;

/**
 * 横屏推流直播间的presenter，处理房间信息、推流信息、礼物、弹幕以及socket消息
 */
public class HorPushStreamPresenter extends BasePresenter<LiveRoomView> {
    private static final String TAG = HorPushStreamPresenter.class.getSimpleName();

    /**
     * Kept as a string; getRoomIdValue parses it for socket requests and comparisons, giving 0
     * when it is not a number.
     */
    String roomId;
    /**
     * Rewritten by every RoomUpdateNotify: true once the online count reaches 1000.
     */
    public boolean hotRoom;
    /**
     * If set through setPushStreamModel before initData, it is saved to local preferences;
     * otherwise initData restores it from there.
     */
    PushStreamModel pushStreamModel;
    private String resolution;// 发布视频的分辨率
    private String bitRate;// 发布视频的码率
    private String frameRate;// 发布视频的帧率

    /**
     * Message code shared by refreshStreamInfo, which posts it, and handMsg, which consumes it;
     * together they form a self-repeating loop.
     */
    private static final int MSG_REFRESH_STREAM_INFO = 3413609;
    private String streamUrl = "";// 当前视频地址
    private String streamCdn = "";// 当前cdn
    private int liveType;

    /**
     * Last positive online count shown, so repeated RoomUpdateNotify values with the same count
     * skip the view call.
     */
    private int onlineCount;//在线人数
    private RoomInfoModel roomInfo;
    /**
     * Snapshot of GiftConfigManager's configs; the GiftNotify handler scans it to find a config
     * with a matching attrId.
     */
    private List<GiftConfig> giftConfigs;

    /**
     * True from rePushStream until finishRePush; it decides whether finishRePush toasts and calls
     * reconnectAnchor.
     */
    public boolean isRepushing;

    /**
     * Written by socket handlers and compared with each RoomUpdateNotify status, so only a change
     * of status triggers work; volatile because it is read and written from callbacks.
     */
    private volatile int liveStatus = 2;//服务器闪断时记录之前的直播状态
    /**
     * Two-thread pool created in initData; shut down both in onDestroy and when handleLiveClose
     * runs, which stops the one-minute room-info refresh.
     */
    private ScheduledThreadPoolManager scheduler;
    /**
     * Taken from the loaded room info; compared with a horn's cid to decide whether a
     * cross-category horn is shown.
     */
    private int categoryId;

    /**
     * Each MSG_REFRESH_STREAM_INFO shows the values read on the previous pass, then calls
     * refreshStreamInfo, which rereads them and posts the message again 2000 ms later, so the
     * display updates every 2 seconds.
     */
    @Override
    public void handMsg(Message msg) {
        if (msg.what == MSG_REFRESH_STREAM_INFO) {
            // A parse failure on bitRate also skips frameRate, since both are in one try: bitRate
            // "abc" with frameRate "30" shows 0 and 0. A null string also throws
            // NumberFormatException and ends the same way.
            int b = 0;
            int r = 0;
            try {
                b = Integer.parseInt(bitRate);
                r = Integer.parseInt(frameRate);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            iView.showStreamInfo(liveType, streamUrl, streamCdn, resolution, b, r);
            refreshStreamInfo();
        }
    }

    @Override
    public void initData(Bundle bundle) {
        // The model is persisted when given, so a later start with no model can recover it from
        // local preferences.
        if (pushStreamModel == null) {
            pushStreamModel = PushStreamModel.getLocalSP();
        } else {
            pushStreamModel.saveToLocalSP();
        }
        // With no model anywhere, the activity is finished and nothing is registered, so no
        // socket, event bus or broadcast handlers are active for this presenter.
        if (pushStreamModel == null) {
            getActivity().finish();
            return;
        }
        roomId = pushStreamModel.mRoomId;
        // The event bus delivers DanmuSendEvent to onEvent; the socket controller dispatches
        // incoming messages to the onMessage overloads for this numeric room id.
        BaseApplication.getTopEventBus().register(this);
        SocketThreadController.getInstance().registerOwnedHandler(this, getRoomIdValue());

        iView.showPushStream(pushStreamModel);

        // The three actions are added as filters and then committed in one call; receive handles
        // exactly these actions.
        putBroadFilter("BROAD_GIFT_CARD_USER");
        putBroadFilter("BROARD_CLOSE_HOR_PUSH_STREAM");//关闭直播间

        putBroadFilter("BROAD_NOBLE_LIST");
        commitBroadCast();

        // The first load runs immediately; the timer's first run is 60 s later and repeats every
        // 60 s on a scheduler thread, not the UI thread.
        loadRoomInfo();
        scheduler = new ScheduledThreadPoolManager(2);
        // 每隔1分钟请求一次房间信息
        scheduler.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.d("Timer", "HorPushStreamPresenter");
                loadRoomInfo();
            }
        }, 60000L, 60000L, TimeUnit.MILLISECONDS);
        // Reads the cached gift configs now and fetches fresh ones 500 ms later.
        refreshGiftConfig(getRoomIdValue(), pushStreamModel.id);
        int roomUid = pushStreamModel.id;
        // A model id of 0 skips fetching the per-uid room app config.
        if (roomUid != 0) {
            RoomAppConfig.forUid(roomUid).fetchConfig();
        }
        iView.showLoading();
    }

    /**
     * 获取房间的信息
     */
    private void loadRoomInfo() {
        // The query parameters come from a fresh QueryBuilder; only the room id is passed
        // separately.
        Map<String, Object> map = new QueryBuilder().getParams();

        ApiFactory.create(StreamApi.class)
                .getRoomInfo(roomId, map)
                .subscribe(new ApiSubscriber(BaseViewModel.get((FragmentActivity) getActivity())) {
                    @Override
                    public void onSuccess(@NonNull Object o) {
                        // The subscriber hands back an Object, which is cast to the raw
                        // ResponseBody and parsed as text by RoomInfoParser.
                        handleResponse((ResponseBody) o);
                    }

                    public void handleResponse(@NonNull ResponseBody body) {
                        // If reading the body throws IOException, roomInfo is not reassigned and
                        // keeps the previously loaded value; the view is not updated.
                        try {
                            roomInfo = RoomInfoParser.parseRoomInfo2(body.string());
                            // roomInfo is assigned on the callback thread, but categoryId and the
                            // view are updated only on the UI thread.
                            ThreadUtils.runOnUiThread(() -> applyRoomInfo());
                        } catch (IOException e) {
                            // do nothing
                        }
                    }

                    final void applyRoomInfo() {
                        // A null parse result leaves categoryId at its earlier value and skips the
                        // view update.
                        if (roomInfo != null) {
                            categoryId = roomInfo.category_id;
                            iView.showRoomInfo(roomInfo);
                        }
                    }
                });
    }
    /**
     * Registered with NetworkObserver in firstShow; it calls back into the presenter only through
     * a weak reference.
     */
    private NetworkStateListener networkListener = new NetworkStateListener(this);

    /**
     * 刷新礼物配置
     */
    private void refreshGiftConfig(int roomId, int userId) {
        // Taking the cached configs synchronously gives the GiftNotify handler something to match
        // against before the network fetch returns.
        giftConfigs = GiftConfigManager.getInstance().getAllConfigs();
        ThreadUtils.postDelayed2(this::fetchGiftConfig, 500L);
    }

    /**
     * fetchConfigs(false) is observed on the main thread, and its disposable is added through
     * ApiMigrater on the view.
     */
    final void fetchGiftConfig() {
        new ApiMigrater(iView).addDisposable(GiftConfigManager.getInstance()
                .fetchConfigs(false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onGiftConfigLoaded, HorPushStreamPresenter::onGiftConfigError));
    }

    final void onGiftConfigLoaded(GeneralResponse response) throws Exception {
        // Success needs both a success response and a non-null version list; otherwise the error
        // is only logged and giftConfigs keeps its earlier snapshot.
        if (!ApiMigrater.isSuccess(response) || ((VersionListData) response.data).list == null) {
            Logger.error(TAG, "buildGiftConfig:error");
        } else {
            Logger.info(TAG, "buildGiftConfig:" + response);
            // The snapshot is reread from GiftConfigManager instead of from the response.
            getActivity().runOnUiThread(this::loadLocalGiftConfig);
        }
    }

    final void loadLocalGiftConfig() {
        giftConfigs = GiftConfigManager.getInstance().getAllConfigs();
    }

    /**
     * Static error handler for the fetch: it only logs, so giftConfigs stays as it was.
     */
    final static void onGiftConfigError(Throwable throwable) throws Exception {
        Logger.error(TAG, "buildGiftConfig:error:" + throwable);
    }

    /**
     * 刷新推流信息
     */
    private void refreshStreamInfo() {
        // 更新
        resolution = pushStreamModel.mwidth + "x" + pushStreamModel.mheight;// 分辨率
        // The resolution string joins width and height, so 1280 and 720 give "1280x720"; bitrate
        // and frame rate are copied as strings and parsed only in handMsg.
        bitRate = pushStreamModel.mBitRate;// 码率
        frameRate = pushStreamModel.mRate;// 帧率
        // Posting through the presenter's handler is what keeps the loop going; handMsg calls back
        // here each time.
        getHandler().sendEmptyMessageDelayed(MSG_REFRESH_STREAM_INFO, 2000L);
    }

    @Override
    public void receive(String broadCast, Intent intent) {
        // The base class gets each broadcast first; the branches here act only on the three
        // registered actions.
        super.receive(broadCast, intent);
        if ("BROAD_GIFT_CARD_USER".equals(broadCast)) {
            // Skips opening a dialog when the activity is already finishing.
            if (getActivity() != null && getActivity().isFinishing()) {
                return;
            }
            int userId = intent.getIntExtra("gift_user_id", 0);
            // A missing gift_user_id extra defaults to 0 and opens no dialog.
            if (userId == 0) {
                return;
            }
            ManageUserDialog.create(getActivity(), new User(userId, ""), getRoomIdValue()).show();
        } else if ("BROARD_CLOSE_HOR_PUSH_STREAM".equals(broadCast)) {//横版关闭播放
            // The room is left over the socket before the activity finishes.
            leaveRoom();
            getActivity().finish();
        } else if ("BROAD_NOBLE_LIST".equals(broadCast)) {
            // getCategoryId sends this same action after loading noble rank, so its amount also
            // reaches hideOnlineCount through this branch.
            NobleBean nobleBean = (NobleBean) intent.getSerializableExtra("noble_live_data");
            int count = nobleBean.amount;
            iView.hideOnlineCount(count);
        }
    }

    /**
     * 横幅礼物
     */
    public void showSlidGift(GiftNotify item) {
        try {
            // The lock is the class object, so banner building is serialized across every
            // instance. Any exception inside is logged and the banner is dropped.
            synchronized (HorPushStreamPresenter.class) {
                // Only gifts for this room pass: owid 1234 becomes "1234" and must equal roomId
                // exactly. A null item returns before any lookup.
                if (item == null || !roomId.equals(item.owid + "")) {
                    return;
                }
                // Config lookup by attrId, gid and owid; without a config no banner is shown.
                GiftConfig config = GiftConfigManager.getInstance().getGift(item.attrId ,item.gid ,item.owid);
                if (config != null) {
                    // 根据礼物价值计算停留时间
                    int time = (item.appExtendDelayTime != null && item.appExtendDelayTime >=0)?item.appExtendDelayTime:(int) Math.ceil(item.newCount * 0.003 * config.diamond);
                    // The base time is the server's appExtendDelayTime when it is non-null and not
                    // negative, otherwise ceil(newCount*0.003*diamond): newCount 5 and diamond 100
                    // give ceil(1.5)=2. A positive newShowTime is added (5 gives 7); otherwise 4
                    // is added (giving 6).
                    time = config.newShowTime > 0 ? config.newShowTime + time : time + 4;
                    // The count field width is 2 more than the value
                    // NumberFormatUtils.getDigitCount returns for newCount.
                    int countWidth = NumberFormatUtils.getDigitCount(item.newCount) + 2;
                    // The total value passed to the model is count times the config's diamond,
                    // next to the unit diamond price.
                    SlidGiftModel slidGiftModel = new SlidGiftModel(
                            item.user.uid.intValue(), item.user.nickname,
                            UrlHelper.resolveImageUrl(item.user.portrait), config.name,
                            (int) item.attrId, item.combo,
                            item.count, item.newCount, item.newCombo, countWidth,
                            time, config.getImage(), config.isBigGift(), false, item.luckyMulti, item.count * config.diamond, config.diamond, config.appColor);
                    slidGiftModel.setPriority(config.priority);
                    slidGiftModel.appCardSingle = config.appCardSingle;
                    iView.showSlidGift(slidGiftModel);
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, "showSlidGift:error:" + Log.getStackTraceString(e));
        }
    }

    /**
     * 当当前网络切换到数据漫游的时候，如果当前页面可见，提示当前数据漫游
     */
    private void showMobileDataWarning() {
        // The loading view is hidden only when a network is connected, the view is visible, the
        // app is in the foreground and Wi-Fi is not connected; the debug log is written every
        // time.
        if (NetworkUtils.isActiveNetworkConnected()) {
            if (iView.isVisible()) {
                if (BaseApplication.getApplication().isForeground()) {
                    if (!NetworkUtils.isWifiConnected(getActivity())) {
                        iView.hideLoading();
                    }
                }
            }
        }
        Logger.debug(TAG, TAG + " ==wifi2mobile");
    }

    @Override
    public void firstShow() {
        super.firstShow();
        // Observation runs until onPause finds the activity finishing.
        NetworkObserver.observeNetworkChange(getActivity(), networkListener);

        // The delayed call sends a RoomJoinReq; its response is handled by
        // onMessage(RoomJoinResp).
        ThreadUtils.postDelayed2(this::rejoinRoom, 200L);
        // The 2-second stream info loop starts only when a push model is present.
        if (pushStreamModel != null) {
            refreshStreamInfo();
        }
    }

    @Override
    public void onDestroy() {
        // Socket and event bus handlers are removed before the base teardown, so no message
        // reaches the presenter after that point; the scheduler is stopped last.
        SocketThreadController.getInstance().unregisterHandler(this);
        BaseApplication.getTopEventBus().unregister(this);
        super.onDestroy();
        if (scheduler != null) scheduler.shutdown();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Network observation is stopped only when the activity is finishing, not on an ordinary
        // pause.
        if (getActivity().isFinishing()) {
            NetworkObserver.stopObserving();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * POSTING runs the handler on the thread that posted the event. Only state 2 rejoins the
     * socket room; other states are only logged.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DanmuSendEvent event) {
        Logger.debug("_state:" + event.state);
        if (event.state == 2) {
            joinRoom();
        }
    }

    public String getActivityName() {
        return getActivity().getClass().getSimpleName();
    }

    /**
     * 处理直播间关闭的逻辑流程，这里分成两种，一种是限制错误，隐藏所有信息，另外一种是流的关闭，关闭推流，显示设置
     */
    public void handleLiveClose(boolean hideInfo) {
        iView.hideEmpty();
        if (hideInfo) {
            // The toast appears only on the hideInfo path, before the close request is sent.
            ToastUtils.show("您已被禁止直播，有疑问请联系客服");
        }
        ApiFactory.create(LiveApi.class)
                .closeLive()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(BaseViewModel.get((FragmentActivity) getActivity())) {
                    @Override
                    public void onSuccess(@NonNull Object o) {
                        handleCloseResponse((GeneralResponse<LiveCloseInfo>) o);
                    }

                    public void handleCloseResponse(@NonNull GeneralResponse<LiveCloseInfo> response) {
                        LiveCloseInfo closeInfo = response.data;
                        // With close data, hideInfo picks hideCloseInfo or showCloseInfo; with no
                        // data, or when the request fails, the close-setting broadcast is sent and
                        // the setting view is shown.
                        if (closeInfo != null) {
                            /*获取到结束的信息*/
                            if (hideInfo) {
                                iView.hideCloseInfo(closeInfo);
                            } else {
                                iView.showCloseInfo(closeInfo);
                            }
                        } else {
                            BroadcastHelper.sendAction("BROARD_CLOSE_SETTING");
                            iView.showCloseSetting();
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        BroadcastHelper.sendAction("BROARD_CLOSE_SETTING");
                        iView.showCloseSetting();
                    }
                });
        // The scheduler is stopped right after the request is subscribed, without waiting for its
        // response.
        if (scheduler != null) scheduler.shutdown();
    }

    public String getRoomId() {
        return roomId;
    }

    /**
     * The live id of this push: the room id the push model carries.
     */
    public String getLiveId() {
        return roomId;
    }

    public int getRoomIdValue() {
        // "1234" gives 1234; null or non-numeric text gives 0, which callers such as
        // onMessage(RoomJoinResp) treat as no room.
        try {
            return Integer.parseInt(roomId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public void rePushStream() {
        // Set before either request so that a finishRePush arriving later knows a re-push is in
        // progress.
        isRepushing = true;
        // 获取最新流地址

        ApiFactory.create(LiveApi.class)
                .getLiveStream(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(true, BaseViewModel.get((FragmentActivity) iView.getActivity())) {
                    @Override
                    public void onSuccess(@NonNull Object o) {
                        handlePublishInfo((GeneralResponse<LiveStreamData>) o);
                    }

                    @Override
                    public void onBefore() {
                        // The view is marked live before the stream request runs and unmarked only
                        // if it fails.
                        iView.setLiveState(true);
                    }

                    public void handlePublishInfo(@NonNull GeneralResponse<LiveStreamData> response) {
                        iView.showStreamData(response.data);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        iView.setLiveState(false);
                    }
                });

        // suspendAnchor is sent at the same time as the stream request, with no ordering between
        // them; its result is not handled beyond the plain ApiObserver.
        ApiFactory.create(LiveApi.class)
                .suspendAnchor()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver(BaseViewModel.get((FragmentActivity) iView.getActivity())));
    }

    public void finishRePush() {
        // The live state is cleared on every call; the toast and reconnectAnchor happen only once
        // per rePushStream, because the flag is reset afterwards.
        iView.setLiveState(false);
        if (isRepushing) {
            ToastUtils.show("已完成重推");
            ApiFactory.create(LiveApi.class)
                    .reconnectAnchor()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiObserver(BaseViewModel.get((FragmentActivity) iView.getActivity())));
            isRepushing = false;
        }
    }

    private void onWifiRestored() {

    }

    private void joinRoom() {
        // Joins using the numeric room id; a room id of 0 is still sent.
        SocketSender.send(new RoomJoinReq.Builder()
                .setOwid(getRoomIdValue())
                .build());
    }


    public void leaveRoom() {
        SocketSender.send(new RoomLeaveReq(getRoomIdValue()));
    }

    /**
     * Wrapper used as the method reference for the 200 ms delayed join in firstShow.
     */
    final void rejoinRoom() {
        joinRoom();
    }


    /*******************************
     * 下面的方法对应接受socket消息，例如礼物，弹幕等
     *******************************/

    /**
     * 用户进入房间
     */
    @CallHandlerMethod
    public void onMessage(RoomJoinNotify roomJoinNotify) {
        // When the joining user is the current user and carries a nick color, that color is copied
        // into the cached current user.
        if (UserInfoCache.getUserId() == roomJoinNotify.user.uid && !TextUtils.isEmpty(roomJoinNotify.user.nickColor)) {
            User user = UserInfoCache.getCurrentUser();
            user.nickColor = roomJoinNotify.user.nickColor;
            UserInfoCache.setCurrentUser(user);
        }
        // A join whose uid equals the numeric room id returns here, after the nick-color update,
        // and produces no entry message.
        if (getRoomIdValue() == roomJoinNotify.user.uid) {
            return;
        }

        NewDanmuSocketModel danmuSocketModel = new NewDanmuSocketModel();
        danmuSocketModel.putRoomjoin(roomJoinNotify);

        // Higher nobles get an entrance view with name, level, avatar and noble weight; everyone
        // else becomes an entry danmu.
        if (danmuSocketModel.isHigherNoble()) {
            NobleRoomEnterModel nobleEnter = new NobleRoomEnterModel();
            nobleEnter.nickName = roomJoinNotify.user.nickname;
            nobleEnter.level = roomJoinNotify.user.level;
            nobleEnter.avatar = roomJoinNotify.user.portrait;
            nobleEnter.nobleWeight = roomJoinNotify.user.nobleInfo.weight;
            iView.showNobleEnter(nobleEnter);
        } else {
            broadcastDanmu(danmuSocketModel);
        }
    }

    /**
     * 摇奖名单
     */
    @CallHandlerMethod
    public void onMessage(RoomLotStart roomLotStart) {
        iView.showLotStart(roomLotStart);
    }

    /**
     * 贵族开通通知
     */
    @CallHandlerMethod
    public void onMessage(NoblemanConferNotifyNew noblemanConferNotify) {
        // Dropped when owid is missing or belongs to another room, or when the nobleman or its
        // noble info is absent.
        if (noblemanConferNotify.owid == null || noblemanConferNotify.owid != getRoomIdValue()
                || noblemanConferNotify.nobleman == null || noblemanConferNotify.nobleman.nobleInfo == null) {
            return;
        }
        NewDanmuSocketModel danmuSocketModel = new NewDanmuSocketModel();
        danmuSocketModel.setOpenNobleNotify(noblemanConferNotify);
        broadcastDanmu(danmuSocketModel);
    }

    private boolean canShowNobleAnimation(NoblemanExt options) {
        return ProtocolUtil.canShowNobleOpenAnimation(options);
    }

    @CallHandlerMethod
    public void onMessage(NobleListNotifyNew nobleListNotify) {
        if (nobleListNotify != null) {
            // A list is accepted only if its ts is at least the one stored under noble_soctet_ts.
            // With 100 stored, ts 99 is ignored, while 100 is shown again and stored.
            int localNobleTs = PreferenceHelper
                    .get("Constant")
                    .getInt("noble_soctet_ts");
            int curNobleTs = nobleListNotify.ts;
            if (curNobleTs >= localNobleTs) {
                PreferenceHelper
                        .get("Constant")
                        .putInt("noble_soctet_ts", curNobleTs);
                iView.showNobleListNotify(nobleListNotify);
                List<la.ixlevel.live.proto.gateway.User> nobles = nobleListNotify.noblemanList;
                List<NobleBean.ListBean> listBeen = new ArrayList<>();
                listBeen.clear();
                // Each gateway user is converted into a NobleBean.ListBean in list order before
                // the view gets the list.
                for (int i = 0; i < nobles.size(); i++) {
                    NobleBean.ListBean listBean = new NobleBean.ListBean();
                    listBean.setDataIntoModel(nobles.get(i));
                    listBeen.add(listBean);
                }
                iView.showNobleList(listBeen);
            }
        }
    }

    /**
     * 本周之星打赏排名变化
     */
    @CallHandlerMethod
    public void onMessage(RoomSvrWeeklyStarNotify roomSvrWeeklyStarNotify) {
        // The whole message is ignored unless the room app config's hpAnchor flag is on.
        boolean appRateChangeAnim = RoomAppConfig.getInstance().hpAnchor;
        if (!appRateChangeAnim){
            return;
        }
        if (getRoomIdValue() == roomSvrWeeklyStarNotify.owid) {
            int rank = roomSvrWeeklyStarNotify.weeklyStarRank;
            int diff = roomSvrWeeklyStarNotify.weeklyStarScoreDiff;
            // Only positive ranks reach the view: rank 3 with diff 500 calls showRateChange(3,
            // 500), while rank 0 is dropped.
            if (rank <= 0)
                return;
            iView.showRateChange(rank, diff);
        }
    }

    /*********************************
     * 下面的是通过socket接受请求返回的消息
     *********************************/

    /**
     * 进入房间的响应，记录直播状态并通知弹幕房间号
     */
    @CallHandlerMethod
    public void onMessage(RoomJoinResp roomJoinResp) {
        // liveStatus changes only when the response carries a status, so later RoomUpdateNotify
        // comparisons start from the server's value.
        if (roomJoinResp != null && roomJoinResp.liveData != null && roomJoinResp.liveData.status != null) {
            liveStatus = roomJoinResp.liveData.status;
        }
        // The danmu side is told the room id only when it parsed to a non-zero number.
        if (getRoomIdValue() != 0) {
            broadcastRoomIdToDanmu(getRoomIdValue());
        }
        // The upstream join notification is sent on every join response, even when the room id is
        // 0.
        SocketSender.send(new RoomJoinNotifyUp.Builder().setOwid(getRoomIdValue()).build());
    }

    @CallHandlerMethod
    public void onMessage(ChatNotify chatNotify) {
        NewDanmuSocketModel danmuSocketModel = new NewDanmuSocketModel();
        danmuSocketModel.roomChatDown = new NewChatNotify();
        danmuSocketModel.roomChatDown.setDataIntoModel(chatNotify);
        danmuSocketModel.chatNotify(danmuSocketModel.roomChatDown);
        // Chats flagged by superHostMan also open a system notification dialog with the chat text
        // and are turned into system notify type 3 before broadcasting; other chats are broadcast
        // unchanged.
        if (danmuSocketModel.superHostMan()) {
            AwesomeDialog.newListBuilder(getActivity())
                    .setTitle("系统通知")
                    .setMessage(chatNotify.txt)
                    .build()
                    .show();
            danmuSocketModel.systemNotify(3, chatNotify.txt);

            broadcastDanmu(danmuSocketModel);
        } else {
            broadcastDanmu(danmuSocketModel);
        }
    }

    @CallHandlerMethod
    public void onMessage(SharedNotify sharedNotify) {
        NewDanmuSocketModel danmuSocketModel = new NewDanmuSocketModel();
        danmuSocketModel.shareNotify(sharedNotify);
        broadcastDanmu(danmuSocketModel);
    }

    /**
     * 礼物消息
     */
    @CallHandlerMethod
    public void onMessage(GiftNotify giftNotifyNew) {
        // Notifications missing attrId or count are dropped before any display.
        if (giftNotifyNew.attrId == null || giftNotifyNew.count == null) {
            return;
        }
        GiftConfig config = GiftConfigManager.getInstance().getGift(giftNotifyNew.attrId, giftNotifyNew.gid, giftNotifyNew.owid);
        // AR gifts additionally go to showGiftNotify.
        if (config != null && config.isARGift()) {
            iView.showGiftNotify(giftNotifyNew);
        }
        // Only the first config in the snapshot with a matching attrId produces a gift danmu, so
        // at most one comes from this loop.
        if (giftConfigs != null && giftConfigs.size() != 0) {
            for (int i = 0; i < giftConfigs.size(); i++) {
                if (giftConfigs.get(i).attrId == giftNotifyNew.attrId) {
                    NewDanmuSocketModel danmuSocketModel = new NewDanmuSocketModel();
                    danmuSocketModel.typeGiftNotify(giftNotifyNew, giftConfigs.get(i));
                    broadcastDanmu(danmuSocketModel);
                    break;
                }
            }
        }
        // These two attrIds also produce a guard danmu, so such a gift that is also in giftConfigs
        // is broadcast twice.
        if (giftNotifyNew.attrId == 141 || giftNotifyNew.attrId == 149) {
            NewDanmuSocketModel danmuSocketModel = new NewDanmuSocketModel();
            if (giftNotifyNew.attrId == 141) {
                danmuSocketModel.guardGiftNotify(giftNotifyNew);
                broadcastDanmu(danmuSocketModel);
            }
            if (giftNotifyNew.attrId == 149) {
                danmuSocketModel.guardGiftNotify(giftNotifyNew);
                broadcastDanmu(danmuSocketModel);
            }
        }

        // The banner call comes last and is made for every notification that passed the null
        // check; showSlidGift does its own room filtering.
        showSlidGift(giftNotifyNew);
    }

    /**
     * 粉丝关注，系统弹幕
     */
    @CallHandlerMethod
    public void onMessage(FollowedNotify followedNotify) {
        NewDanmuSocketModel danmuSocketModel = new NewDanmuSocketModel();
        danmuSocketModel.followedNotify(followedNotify);
        broadcastDanmu(danmuSocketModel);
    }

    /**
     * 管理提示 socket
     */
    @CallHandlerMethod
    public void onMessage(ManagerNotify managerNotify) {
        // Only status 2 and status 4 produce a danmu, both handled the same way; any other status
        // is ignored.
        if (managerNotify.status == 2) {
            NewDanmuSocketModel danmuSocketModel = new NewDanmuSocketModel();
            danmuSocketModel.roomManagementNotify(managerNotify);
            broadcastDanmu(danmuSocketModel);
        } else if (managerNotify.status == 4) {
            NewDanmuSocketModel danmuSocketModel = new NewDanmuSocketModel();
            danmuSocketModel.roomManagementNotify(managerNotify);
            broadcastDanmu(danmuSocketModel);
        }
    }

    /**
     * 房间相关信息变更广播 大部分情况下可根据此判断房间状态
     */
    @CallHandlerMethod
    public void onMessage(RoomUpdateNotify roomUpdateNotify) {
        // 在线人数
        int onlinecount = roomUpdateNotify.liveData.online;
        // A count of 0 or one equal to the last shown value leaves the display unchanged.
        if (onlinecount > 0 && onlinecount != onlineCount) {
            onlineCount = onlinecount;
            iView.showOnlineCount(onlineCount);
        }
        // 999 viewers gives false and 1000 gives true.
        hotRoom = roomUpdateNotify.liveData.online >= 1000;// 房间是否火爆
        // closeType 1, 2 or 3 closes the live and returns, so the status handling below is
        // skipped; other values fall through.
        if (roomUpdateNotify.closeType != null) {
            if (roomUpdateNotify.closeType == 1) {
                handleLiveClose(false);
                return;
            } else if (roomUpdateNotify.closeType == 2) {
                handleLiveClose(true);
                return;
            } else if (roomUpdateNotify.closeType == 3) {
                handleLiveClose(true);
                return;
            }
        }
        // Acts only on a change: with liveStatus 2, another 2 does nothing, and -1 closes the live
        // once and stores -1, so a later -1 does not close it again. Status 1 is broadcast as
        // danmu only in debuggable builds, and status 2 reloads room info.
        if (liveStatus != roomUpdateNotify.liveData.status) {
            if (roomUpdateNotify.liveData.status == 1) {
                if (AppEnv.isDebuggable()) {
                    NewDanmuSocketModel danmuSocketModel = new NewDanmuSocketModel();
                    danmuSocketModel.roomUpdateNotify(roomUpdateNotify);
                    broadcastDanmu(danmuSocketModel);
                }
            } else if (roomUpdateNotify.liveData.status == 2) {
                loadRoomInfo();
            } else if (roomUpdateNotify.liveData.status <= -1) {//下播
                handleLiveClose(true);
            }
            liveStatus = roomUpdateNotify.liveData.status;
        }
    }

    /**
     * 主播指示
     */
    @CallHandlerMethod
    public void onMessage(AnchorIndicateNotify anchorIndicateNotify) {
        // Only action 1 triggers a new stream request; other actions are ignored.
        if (1 == anchorIndicateNotify.action) {
            // 服务器要求重新获取publish
            requestPublishInfo();
        }
    }

    /**
     * 通用提示
     */
    @CallHandlerMethod
    public void onMessage(GlobalMsgNotify globalMsgNotify) {
        // A notification with a null or empty ext is dropped.
        if (globalMsgNotify.ext == null || globalMsgNotify.ext.isEmpty()) {
            return;
        }

        NewDanmuSocketModel danmuSocketModel = new NewDanmuSocketModel();
        danmuSocketModel.globalMsgNotify(globalMsgNotify);
        broadcastDanmu(danmuSocketModel);
    }

    @CallHandlerMethod
    public void onMessage(Horn horn) {
        // Horns are shown in trumpet position 1, and noble recommendations in position 2.
        if (horn == null) {
            return;
        }
        TrumpetMessage trumpetMessage = new TrumpetMessage.Builder()
                .setPosition(1)
                .setHorn(horn)
                .build();
        // Type 2 horns with a cid are shown only when the cid matches categoryId as text. Because
        // categoryId starts at 0, a horn with cid 5 is hidden until loaded room info sets it to 5.
        if (horn.type != null && horn.type == 2 && horn.cid != null) {
            if (TextUtils.equals(categoryId + "" ,horn.cid + "")) {//跨分区跑道控制
                iView.showTrumpet(trumpetMessage);
            }
        } else {
            iView.showTrumpet(trumpetMessage);
        }
    }

    /**
     * 贵族扫地男跑道通知
     */
    @CallHandlerMethod
    public void onMessage(NoblemanRecommendNotify nobleNotify) {
        if (nobleNotify == null) {
            return;
        }
        // The whole notification is logged at debug level before display.
        Logger.debug("xiaoming", nobleNotify.toString());
        TrumpetMessage trumpetMessage = new TrumpetMessage.Builder()
                .setPosition(2)
                .setNobleNotify(nobleNotify)
                .build();
        iView.showTrumpet(trumpetMessage);
    }

    /**
     * Same stream request as rePushStream, but it does not change the live state or handle
     * failure.
     */
    private void requestPublishInfo() {
        ApiFactory.create(LiveApi.class)
                .getLiveStream(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(true, BaseViewModel.get((FragmentActivity) iView.getActivity())) {
                    @Override
                    public void onSuccess(@NonNull Object o) {
                        handleStreamData((GeneralResponse<LiveStreamData>) o);
                    }

                    public void handleStreamData(@NonNull GeneralResponse<LiveStreamData> response) {
                        iView.showStreamData(response.data);
                    }
                });
    }


    /**
     * Danmu models from the socket handlers go out through this method as a BROAD_NEW_DANMU_MODEL
     * intent.
     */
    public void broadcastDanmu(NewDanmuSocketModel danmuSocketModel) {
        Intent intent = new Intent("BROAD_NEW_DANMU_MODEL");
        intent.putExtra("intent_new_danmu_model", danmuSocketModel);
        BroadcastHelper.sendIntent(intent);
    }

    /**
     * 房间号改变后广播通知
     */
    private void broadcastRoomIdToDanmu(int roomId) {
        // Used only when a join response arrives with a non-zero room id.
        Intent intent = new Intent("BROAD_SET_ROOM_ID_TO_DANMU");
        intent.putExtra("intent_set_room_id_to_danmu", roomId);
        BroadcastHelper.sendIntent(intent);
    }

    /**
     * Requests the noble rank for this room; a non-null result updates the hidden online count and
     * is rebroadcast as BROAD_NOBLE_LIST, which receive also handles.
     */
    public void getCategoryId() {
        ApiFactory.create(LiveApi.class)
                .getNobleRank(getRoomIdValue())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(BaseViewModel.get((FragmentActivity) iView.getActivity())) {
                    @Override
                    public void onSuccess(@NonNull Object o) {
                        handleNobleRank((GeneralResponse<NobleBean>) o);
                    }

                    public void handleNobleRank(@NonNull GeneralResponse<NobleBean> response) {
                        NobleBean nobleBean = response.data;
                        if (nobleBean != null) {
                            iView.hideOnlineCount(nobleBean.amount);
                            Intent intent = new Intent("BROAD_NOBLE_LIST");
                            intent.putExtra("noble_live_data", nobleBean);
                            BroadcastHelper.sendIntent(intent);
                        }
                    }
                });
    }

    /**
     * Fetches the current user's rich info and stores it in UserInfoCache; nothing is returned to
     * the caller.
     */
    public void isAnchor() {
        ApiFactory.create(LiveApi.class)
                .getRichInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(BaseViewModel.get((FragmentActivity) getActivity())) {
                    @Override
                    public void onSuccess(@NonNull Object o) {
                        handleRich((GeneralResponse<User.Rich>) o);
                    }

                    public void handleRich(@NonNull GeneralResponse<User.Rich> response) {
                        UserInfoCache.setRich(response.data);
                    }
                });
    }

    /**
     * Takes effect only if called before initData, which then saves the model to local
     * preferences.
     */
    public void setPushStreamModel(PushStreamModel pushStreamModel) {
        this.pushStreamModel = pushStreamModel;
    }

    /**
     * Holds the presenter only weakly, so the network observer alone does not keep it reachable.
     */
    private static class NetworkStateListener extends NetworkObserver.NetworkListener {

        WeakReference<HorPushStreamPresenter> presenterRef;

        public NetworkStateListener(HorPushStreamPresenter presenter) {
            presenterRef = new WeakReference<HorPushStreamPresenter>(presenter);
        }

        @Override
        public void mobileToWifi() {
            // Once the presenter has been collected, network changes are ignored.
            if (presenterRef == null || presenterRef.get() == null) {
                return;
            }
            presenterRef.get().onWifiRestored();
        }

        @Override
        public void wifiToMobile() {
            if (presenterRef == null || presenterRef.get() == null) {
                return;
            }
            presenterRef.get().showMobileDataWarning();
        }

    }
}

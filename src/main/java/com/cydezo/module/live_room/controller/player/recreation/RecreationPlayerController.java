/*
 * Controls the live video player of an entertainment room. On first visibility it inflates the
 * player view and starts a stream, using URLs given earlier or ones picked from the room info's
 * default CDN lines. Each video size change goes through adjustVideoLayout, which sizes the
 * container and video for the room's category and aspect ratio and records isSmallScreen. setType
 * reads isSmallScreen back when leaving full screen, and the VisibilityCallback receives it. init2
 * must run before onFirstVisible, because it resolves roomViewModel, creates playFailed and reads
 * autoPlay. A phone-state listener pauses playback during calls and resumes it afterwards.
 */
package com.cydezo.module.live_room.controller.player.recreation;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.dalnolia.live.tv.model.AnchorVodList;
import com.dalnolia.live.tv.model.RoomLines;
import com.cydezo.biz.core.event.FloatVisibleEvent;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.floatwindow.FloatWindowHelper;
import com.cydezo.biz.shootscreen.ShootScreenManager;
import com.cydezo.biz.strategy.config.RoomAppConfig;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.biz.strategy.net.KingCardUtil;
import com.cydezo.biz.strategy.navigation.CoinDialogHelper;
import com.cydezo.biz.strategy.room.LineQualityUtil;
import com.cydezo.biz.strategy.wspx.FlowProxyManager;
import com.cydezo.biz.strategy.wspx.NewRemindNetworkDialog;
import com.cydezo.biz.vod.util.VodConstant;
import com.cydezo.biz.widget.video.QMVideoView;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.live_room.RoomContext;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.floatwindow.FloatWindowContract;
import com.cydezo.module.live_room.controller.gift_pk.GiftPKContract;
import com.cydezo.module.live_room.controller.player.base.BasePlayerView;
import com.cydezo.module.live_room.controller.player_float.PlayerFloatContract;
import com.cydezo.module.live_room.widget.RecreationVideoView;
import com.cydezo.module_live_room.R;
import com.tm.sdk.proxy.Proxy;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.List;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.util.AnalyticsSwitch;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Priority;

/**
 * 娱乐房间直播播放器
 */
public class RecreationPlayerController extends BasePlayerView<RecreationPlayerContract.RecreationPlayerControl> implements QMVideoView.OnFirstRenderingListener,
        QMVideoView.OnVideoErrorListener, RecreationPlayerContract.RecreationControl, RecreationVideoView.FloatClickListener, RecreationVideoView.PlayerControlListener {

    /**
     * Fallback URLs for playStream when its arguments are empty; after a successful check
     * playStream replaces both with the KingCardUtil.selectUrl results, so later fallbacks reuse
     * the selected URLs.
     */
    private String playUrl = "", encryptedPlayUrl = "";
    private FrameLayout videoContainer;
    /**
     * Taken from recreationVideoView in onFirstVisible and null before that, which is why several
     * methods check it before use.
     */
    private QMVideoView videoView;  // 可以显示视频的view
    private RecreationVideoView recreationVideoView;
    private NewRoomInfoModel roomInfo;  // 房间信息
    private RoomViewModel roomViewModel;
    /**
     * Copied from roomViewModel in init2 and 0 until then; autoBindPresenter passes whatever value
     * it holds at that moment to the presenter.
     */
    private int roomId;
    /**
     * Overwritten in init2 from presenter.isBackOpenEnabled(); it also sets background play in
     * onFirstVisible, decides whether onStreamStart pauses, and decides whether playback resumes
     * after a call.
     */
    private boolean autoPlay = true;    // 可以自动播放
    /**
     * Android reports the current call state as soon as listen() registers, so the first IDLE
     * callback is consumed without resuming playback or opening the network dialog.
     */
    private boolean skipFirstPause = true;  // 直接跳过第一次的空闲状态
    private TelephonyManager telephonyManager;  // 电话管理器，可以得到通话状态，网络状态等
    private PhoneStateListener phoneStateListener;  // 电话状态监听
    /**
     * Created in init2 and exposed by getPlayingState; playStream posts true when it has no URL or
     * skips the pull, and onFirstRendering also posts true, so observers get true in both cases.
     */
    private MutableLiveData<Boolean> playFailed;
    /**
     * Set only by setType; while true, the non-category-29 branch of adjustVideoLayout leaves the
     * layout alone and no visibility callback is posted.
     */
    private boolean isFullScreen;   // 是否全屏
    /**
     * Written by adjustVideoLayout and read by setType to pick the 16:9 or 50:75 size outside full
     * screen; also the value handed to the VisibilityCallback.
     */
    private boolean isSmallScreen;  // false为大屏显示，true为小屏显示

    /** 分类 id 为 29 的房间 */
    private boolean isShowing;
    /**
     * Cached from findService only when adjustVideoLayout picks a small layout, so branches that
     * only call setLinkIn do nothing until a small layout has been chosen once.
     */
    private GiftPKContract.View2 giftPkController;
    /**
     * Registered through setPlayState and notified after each non-full-screen layout pass.
     */
    private VisibilityCallback visibilityCallback;
    /**
     * Normalised to "" by setLoadingCoverUrl and parsed into a Uri in onFirstVisible, so it should
     * be set before the player is first shown.
     */
    private String loadingCoverUrl;
    /**
     * True when a play URL was set before onFirstVisible; onRoomInfoLoaded then restarts the
     * stream only if the video is idle on Wi-Fi.
     */
    private boolean hasPlayed = false;

    public RecreationPlayerController(ControllerActivity activityController) {
        super(activityController);
    }

    /**
     * The presenter is read right after construction, with roomId as stored at that point, which
     * is 0 before init2 runs.
     */
    @Override
    public void autoBindPresenter() {
        new RecreationPlayerP(this);
        presenter.setType(roomId);
    }

    @Override
    public void init2() {
        // roomViewModel stays null unless the base controller implements RoomContext, and the
        // following lines read from it.
        if (getBaseController() instanceof RoomContext) {
            roomViewModel =  ((RoomContext)getBaseController()).getRoomViewModel();
        }
        // Clears the strategy flag on entry, so half-play stays off and onStreamStop works
        // normally until something sets the flag again.
        StrategyConfig.getInstance().setEnabled(false);
        roomId = roomViewModel.getRoomId();
        // Category 29 sends adjustVideoLayout into its first branch and skips the default 16:9
        // setup in onFirstVisible.
        isShowing = roomViewModel.getCategoryId() == 29;
        super.init2();
        playFailed = new MutableLiveData<>();
        registerPhoneListener();
        // Read after the presenter is bound and the phone listener is registered; the value is
        // used when onFirstVisible later decides background play.
        autoPlay = presenter.isBackOpenEnabled();
    }

    public void setLoadingCoverUrl(String loadingCoverUrl){
        // Both null and empty input become "", so the later Uri.parse never receives null from
        // this setter.
        if (TextUtils.isEmpty(loadingCoverUrl)){
            this.loadingCoverUrl = "";
            return;
        }
        this.loadingCoverUrl = loadingCoverUrl;
    }

    @Override
    @Priority(30)
    public boolean handleBackPress() {
        if (AnalyticsSwitch.isEnabled()) {
            if (recreationVideoView != null && recreationVideoView.showLockTipIfLocked()){
                markPending();
                return true;
            }else {
                EventBus.getDefault().post(new FloatVisibleEvent(false));
            }
        }
        return false;
    }

    /**
     * Stores the fallback URL; it must be called before onFirstVisible for hasPlayed to become
     * true.
     */
    public void setPlayUrl3(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setEncryptedPlayUrl(String encryptedPlayUrl) {
        this.encryptedPlayUrl = encryptedPlayUrl;
    }

    @Override
    public MutableLiveData<Boolean> getPlayingState() {
        // Null before init2 creates it.
        return playFailed;
    }

    /**
     * 设置布局变化回调
     *
     * @param callback callback
     */
    @Override
    public void setPlayState(VisibilityCallback callback) {
        visibilityCallback = callback;
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        // A ViewStub can be inflated only once, so this relies on onFirstVisible running a single
        // time.
        ViewStub stub = (ViewStub) findView(R.id.vs_player);
        stub.inflate();
        recreationVideoView = (RecreationVideoView) findView(R.id.recreation_video_view);
        videoView = recreationVideoView.getQMVideoView();
        videoContainer = (FrameLayout) findView(R.id.fl_video_layout);
        recreationVideoView.setContext(getActivityController());
        recreationVideoView.setISShowing(isShowing);
        // Passes the cover URL to the view's loading layer; stopPlayer later clears it by passing
        // null.
        recreationVideoView.setLoadingViewData(Uri.parse(loadingCoverUrl));
        recreationVideoView.setOnSetShow(this);
        recreationVideoView.setOnFloatClick(this);
        videoView.restoreVideoView();
        // Every reported video size goes through updateVideoSize into adjustVideoLayout.
        videoView.setVideoSizeChangeListener(this::updateVideoSize);
        ConstraintLayout.LayoutParams containLayoutParams = (ConstraintLayout.LayoutParams) videoContainer.getLayoutParams();
        if (!isShowing) {
            // 默认显示16:9样式
            int screenWidth = ScreenUtils.getScreenWidth();
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) videoView.getLayoutParams();
            int videoHeight = screenWidth * 9 / 16, topMargin = DensityUtilsAliases.dpToPx(130f);
            containLayoutParams.height = videoHeight;
            containLayoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            containLayoutParams.topMargin = topMargin;
            layoutParams.height = videoHeight;
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.TOP;
            PlayerFloatContract.View2 playerFloatView = findService(PlayerFloatContract.View2.class);
            if (playerFloatView != null){
                playerFloatView.setFullscreen(true);
            }
        }
        if (videoView != null) {
            // Routed through setMuted, which maps to background play, so autoPlay turns background
            // play on.
            setMuted(autoPlay);
            videoView.setVideoLayout(1);
            videoView.setVideoSizeChangeListener(this::updateVideoSize);
            videoView.setOnFirstRendingListener(this);
            videoView.setOnVideoErrorListener(this);

            // Only a URL set in advance marks the stream as played; playStream runs in both cases
            // and, with no URL at all, posts failure.
            if (!TextUtils.isEmpty(playUrl)) {
                hasPlayed = true;
            }
            playStream(encryptedPlayUrl, playUrl);

        }

        // Observed with the activity's lifecycle, so each room info update may start or restart
        // the stream through onRoomInfoLoaded.
        roomViewModel.getRoomInfoLiveData().observe(getActivityController(), this::onRoomInfoLoaded);

    }

    /**
     * 房间信息roomInfo 已经加载后
     *
     * @param roomInfo roomInfo
     */
    final void onRoomInfoLoaded(NewRoomInfoModel roomInfo) {
        if (roomInfo != null) {
            this.roomInfo = roomInfo;
            boolean isWifi = NetworkUtils.isWifiConnected();

            if (!hasPlayed
                    || (!videoView.isVideoPlaying() && isWifi)) {
                String stream = "";
                String encrypt = "";
                List<RoomLines> list = roomInfo.lines;

                // Scans every default-CDN group, with the quality chosen by LineQualityUtil for
                // that group, and the last matching line wins; for example, qualities 1, 2 and 3
                // with a chosen quality of 2 select the src of quality 2.
                for (int j = 0; j < list.size(); j++) {
                    if (list.get(j).defaultCdn) {
                        int quality = LineQualityUtil.chooseQuality(list.get(j));

                        for (int k = 0; k < list.get(j).lines.size(); k++) {
                            if (quality == list.get(j).lines.get(k).quality) {
                                stream = list.get(j).lines.get(k).src;
                                encrypt = list.get(j).lines.get(k).encryptSrc;
                            }
                        }
                    }
                }

                // If no line matched, both strings are still "" and playStream falls back to the
                // stored URLs.
                playStream(encrypt, stream);
            }
        }

    }

    @Override
    public void setMuted(boolean isMuted) {
        if (videoView != null) {
            videoView.setBackGroundPlay(isMuted);
        }
    }

    @Override
    public void onStreamStop() {
        // Does nothing while the strategy flag is on; during casting it keeps the current view and
        // only re-registers the size listener.
        if (videoView != null && !StrategyConfig.getInstance().isEnabled()) {
            if (!ShootScreenManager.getInstance().isCasting()) {
                videoView.restoreVideoView();
            }
            videoView.setVideoSizeChangeListener(this::updateVideoSize);
        }
    }

    @Override
    public void onStreamStart() {
        // 先判断是否是自动播放还有是不是悬浮窗
        if (!autoPlay && !FloatWindowHelper.isFloatWindow()) {
            videoView.pause();
        }

    }

    @Override
    public void showCover() {
        videoView.setVisibility(View.INVISIBLE);
        videoView.stop();
    }

    @Override
    public void hideCover() {
        videoView.setVisibility(View.VISIBLE);
        videoView.play();
    }

    @Override
    public void showLeaveTip() {
        recreationVideoView.setPauseLayerVisible(true);
    }

    @Override
    public void restartPlayer() {
        recreationVideoView.setPauseLayerVisible(false);
    }

    @Override
    public void stopPlayer() {
        recreationVideoView.setLoadingViewData(null);
    }

    @Override
    public void setVisible(boolean checked) {
        videoView.setARCheck(checked);
    }

    @Override
    public void setLoading(boolean lock) {
        recreationVideoView.setLockStatus(lock);
    }

    @Override
    public void setFullScreen(boolean checked) {
        recreationVideoView.setShowFloatStatus(checked);
    }

    @Override
    public boolean isPlayerReady() {
        return recreationVideoView.isShowFloat();
    }

    public void refresh() {
    }

    /**
     * User status value that makes resetPlayer show the recommendation layer.
     */
    private int targetStatus = 1;

    @Override
    public void resetPlayer() {
        int start = 1;
        int end = 5;
        roomViewModel.loadAnchorVodList(roomViewModel.getRoomId() +"",start,1,end).subscribe(new ApiSubscriber() {
            @Override
            public void onSuccess(@NonNull Object data) {
                handleVodList((AnchorVodList) data);
            }

            public void handleVodList(@NonNull AnchorVodList response){
                if (response.data == null || response.data.userInfo == null){
                    return;
                }
                if (response.data.userInfo.status == targetStatus) {
                    if (response.data.recommend != null) {    //对返回的数据进行判断
                        recreationVideoView.setmFlMongolianLayerVisible(true);
                        recreationVideoView.bindRecommend(response.data);
                    }
                }
            }
        });
    }

    @Override
    public void showPlayer() {
        recreationVideoView.setmFlMongolianLayerVisible(false);
        recreationVideoView.hideRecommend();
    }

    @Override
    public RoomViewModel getRoomViewModel() {
        if(roomViewModel == null){
            roomViewModel =  ((RoomContext) activity).getRoomViewModel();
        }
        return roomViewModel;
    }

    @Override
    public QMVideoView getVideoView() {
        return videoView;
    }

    @Override
    public ControllerActivity getActivity() {
        return getActivityController();
    }

    /**
     * 播放视频流
     *
     * @param encryptedPlayUrl 加密的playUrl
     * @param playUrl          没有加密的playUrl;
     */
    @Override
    public void playStream(String encryptedPlayUrl, String playUrl) {
        if (TextUtils.isEmpty(playUrl)) {
            playUrl = this.playUrl;
        }
        if (TextUtils.isEmpty(encryptedPlayUrl)) {
            encryptedPlayUrl = this.encryptedPlayUrl;
        }

        if (TextUtils.isEmpty(playUrl)) {
            if (playFailed != null) {
                playFailed.postValue(true);
            }
            Logger.logError("QMVideoView", (Object) "RecreationPlayerUC: setVideoPlayUrl: start play failed");
            return;
        }

        // Both URLs are passed through KingCardUtil.selectUrl with the room id and stored, so
        // startPlayback below uses the selected forms, not the raw arguments.
        this.playUrl = KingCardUtil.selectUrl(playUrl, "", roomId + "");
        this.encryptedPlayUrl = KingCardUtil.selectUrl(encryptedPlayUrl, "", roomId + "");

        // Equivalent to presenter.onFirstRendering() || autoPlay, so the pull is skipped only when
        // both are false.
        boolean flag = !presenter.onFirstRendering() && !autoPlay ? false : true;
        //是否应该立即拉流
        boolean shouldPull = FloatWindowHelper.isNeedPullStream();

        // Even when the pull is skipped, the need-pull flag is set back to true, so the next call
        // pulls normally unless autoPlay and the presenter's resumed state are both still off. Before
        // returning, the layout is adjusted to the current video size and playFailed receives
        // true.
        if (!flag || !shouldPull) {
            // Runs on the skip path before the early return.
            FloatWindowHelper.setNeedPullStream(true);

            if (videoView != null) {
                videoView.hideBufferingIndicator();
                adjustVideoLayout(videoView.getVideoWidth(), videoView.getVideoHeight());
            }

            if (playFailed != null) {
                playFailed.postValue(true);
            }
            return;
        }
        // Reset on the normal path as well, so a request not to pull the stream affects only a
        // single call.
        FloatWindowHelper.setNeedPullStream(true);
        String roomIdStr = roomViewModel.getRoomId() + "";
        String cateIdStr = roomViewModel.getCategoryId() + "";
        // Media discarding follows RoomAppConfig.isVisibleTo for this room and category.
        videoView.setAutoDiscardMedia(RoomAppConfig.getInstance().isVisibleTo(roomIdStr, cateIdStr));
        boolean isP2pEmpty = RoomAppConfig.getInstance().isP2pEnabled(roomIdStr, cateIdStr);
        boolean mute = false;
        // The video is muted only when P2P is enabled for the room, KingCardUtil reports no king
        // card, and the proxy's wspx status is non-zero; otherwise it is explicitly unmuted.
        if (isP2pEmpty && !KingCardUtil.isKingCard() && Proxy.getWspxStatus() != 0) {
            mute = true;
        }
        videoView.setMuted(mute);
        videoView.startPlayback(this.encryptedPlayUrl, this.playUrl);
    }

    @Override
    public void onDestroy() {
        unregisterPhoneListener();

        if (videoView != null) {
            videoView.releasePlayer();
        }
    }

    /**
     * 注册手机事件
     */
    private void registerPhoneListener() {
        // If getSystemService returns null, no listener is created; an exception from listen is
        // caught and printed, leaving phoneStateListener assigned.
        telephonyManager = (TelephonyManager)getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return;
        }
        // The listener holds only a weak reference, so the telephony service does not keep this
        // controller alive.
        phoneStateListener = new PhoneCallListener(this);
        try {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解绑
     */
    private void unregisterPhoneListener() {
        // Clears both fields, so a second call does nothing.
        if (telephonyManager != null && phoneStateListener != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            telephonyManager = null;
            phoneStateListener = null;
        }
    }

    /**
     * 根据通话状态暂停或恢复播放
     *
     * @param type 类型
     */
    private void handleCallState(int type) {
        // Ringing and an active call both pause playback; after the first IDLE, returning to idle
        // resumes only if autoPlay is on, while the network check always runs.
        switch (type) {
            case TelephonyManager.CALL_STATE_RINGING: //来电
                if (videoView != null) {
                    videoView.pause();
                }
                break;

            case TelephonyManager.CALL_STATE_OFFHOOK: //通话
                if (videoView != null) {
                    videoView.pause();
                }
                break;

            case TelephonyManager.CALL_STATE_IDLE: //空闲
                if (skipFirstPause) {
                    skipFirstPause = false;
                    return;
                }

                if (videoView != null) {
                    if (autoPlay) {
                        videoView.play();
                    }
                    showNetworkDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 挂断手机打电话回来了
     */
    private void showNetworkDialog() {
        // Requires the context to be an Activity, and below a FragmentActivity, for the casts; it
        // returns without acting if the activity is finishing.
        if (((Activity) getContext()).isFinishing()) {
            return;
        }
        // Only off Wi-Fi and without a king card, it resets the shared FlowProxyManager flags,
        // reuses or creates its single remind dialog, and makes this controller its listener
        // before checking the network.
        if (!NetworkUtils.isWifiConnected(getContext()) && !KingCardUtil.isKingCard()) {

            FlowProxyManager instance = FlowProxyManager.getInstance();
            instance.suppressPrompt = false;
            instance.isLiveRoom = false;

            if (instance.remindDialog == null) {
                instance.remindDialog = new NewRemindNetworkDialog();

            }
            instance.remindDialog.setListener(this);
            instance.checkNetworkStatus(getContext(), ((FragmentActivity) getContext()).getSupportFragmentManager());
        }
    }

    /**
     * Forwards call-state changes to handleCallState while the controller is still reachable.
     */
    private static class PhoneCallListener extends PhoneStateListener {
        private WeakReference<RecreationPlayerController> roomRef;

        PhoneCallListener(RecreationPlayerController roomController) {
            roomRef = new WeakReference<>(roomController);
        }

        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            if (roomRef != null) {
                RecreationPlayerController instench = roomRef.get();
                if (instench != null) {
                    instench.handleCallState(state);
                }
            }
        }
    }

    @Override
    public void onFirstRendering() {
        // Ends analytics timer 3375 at the first rendered frame and posts true to playFailed, as
        // playStream does on failure.
        AnalyticsClient.getInstance().endTimer(3375);
        playFailed.postValue(true);
        // Except with a king card, it runs the same FlowProxyManager network check as
        // showNetworkDialog, but without the Wi-Fi test first.
        if (KingCardUtil.isKingCard()) {
            return;
        }
        FlowProxyManager instance = FlowProxyManager.getInstance();
        instance.suppressPrompt = false;
        instance.isLiveRoom = false;
        if (instance.remindDialog == null) {
            instance.remindDialog = new NewRemindNetworkDialog();
        }
        instance.remindDialog.setListener(this);
        instance.checkNetworkStatus(getContext(), ((FragmentActivity) getContext()).getSupportFragmentManager());
    }

    /**
     * video error
     */
    @Override
    public void onVideoError() {
        // Shows the toast only when room info has loaded and reports playStatus as true.
        if (roomInfo != null && roomInfo.playStatus) {
            ToastUtils.show("主播或服务器网络不稳定，客官请稍后再试~");
        }
    }

    /**
     * 根据视频宽高调整播放器布局
     *
     * @param width  width
     * @param height height
     */
    private void adjustVideoLayout(int width, int height) {
        int screenWidth = ScreenUtils.getScreenWidth();
        ConstraintLayout.LayoutParams containLayoutParams = (ConstraintLayout.LayoutParams) videoContainer.getLayoutParams();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) videoView.getLayoutParams();
        int videoHeight;
        int topMargin;

        if (isShowing) {
            // Square video (height == width) fails this test and takes the 50:75 small layout.
            if (height > width) {
                // Window屏
                FloatWindowContract.FloatWindowView playerFloatView = findService(FloatWindowContract.FloatWindowView.class);
                if (playerFloatView != null) {
                    playerFloatView.setFloatWindowOpen(false);
                }

                // WindowContain
                containLayoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
                containLayoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                containLayoutParams.topMargin = 0;
                videoHeight = ConstraintLayout.LayoutParams.MATCH_PARENT;
                layoutParams.height = videoHeight; //平行于容器的上下左右
                layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                layoutParams.gravity = Gravity.CENTER;
                recreationVideoView.getQMVideoView().setVideoLayout(1);
                layoutParams.topMargin = 0;
                if (giftPkController != null) {
                    giftPkController.setLinkIn(false);
                }
                // 竖屏播放器消失
                PlayerFloatContract.View2 playerFloatView1 = findService(PlayerFloatContract.View2.class);
                if (playerFloatView1 != null){
                    playerFloatView1.setFloatVisible(false);
                }
                isSmallScreen = false;
            } else {
                // 适屏
                FloatWindowContract.FloatWindowView playerFloatView = findService(FloatWindowContract.FloatWindowView.class);
                if (playerFloatView != null) {
                    playerFloatView.setFloatWindowOpen(true);
                }
                giftPkController = findService(GiftPKContract.View2.class);
                if(giftPkController != null){
                    giftPkController.showGiftPk();
                }
                topMargin = DensityUtilsAliases.dpToPx(130f);
                // For example, a 1080 px wide screen gives 1080 * 50 / 75 = 720 px of video, with
                // the container 39 dp taller.
                videoHeight = screenWidth * 50 / 75 ; // video显示的高度
                containLayoutParams.height = videoHeight + DensityUtilsAliases.dpToPx(39f);
                containLayoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                containLayoutParams.topMargin = topMargin;
                layoutParams.height = videoHeight;
                layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                layoutParams.gravity = Gravity.TOP;
                videoView.setVideoSize(screenWidth, videoHeight);
                if (giftPkController != null) {
                    giftPkController.setLinkIn(true);
                }
                PlayerFloatContract.View2 playerFloatView1 = findService(PlayerFloatContract.View2.class);
                if (playerFloatView1 != null){
                    playerFloatView1.setFloatVisible(true);
                }
                isSmallScreen = true;
            }

        } else {
            // Full screen and a height of 0 both leave the parameters unchanged, which also avoids
            // dividing by zero.
            if (isFullScreen) {
                //全屏已经显示
            } else if (height > 0) {
                // 适屏显示,非全屏，非悬浮窗

                int tmp = (width * 10) / height;
                topMargin = DensityUtilsAliases.dpToPx(130f);
                
                if (tmp >= 17) {
                    //16：9大屏显示
                    isSmallScreen = false;
                    int roomVideoHeight = screenWidth * 9 / 16;
                    containLayoutParams.height = roomVideoHeight;
                    containLayoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                    containLayoutParams.topMargin = topMargin;
                    layoutParams.height = roomVideoHeight;
                    layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                    layoutParams.gravity = Gravity.TOP;
                    videoView.setVideoSize(screenWidth, roomVideoHeight);
                    if (giftPkController != null) {
                        giftPkController.setLinkIn(false);
                    }
                    PlayerFloatContract.View2 playerFloatView1 = findService(PlayerFloatContract.View2.class);
                    if (playerFloatView1 != null){
                        playerFloatView1.setFullscreen(false);
                    }

                } else {
                    //50：75小屏显示
                    isSmallScreen = true;
                    giftPkController = findService(GiftPKContract.View2.class);
                    int roomVideoHeight = screenWidth * 50 / 75;
                    containLayoutParams.height = roomVideoHeight + DensityUtilsAliases.dpToPx(39f);
                    containLayoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                    containLayoutParams.topMargin = topMargin;
                    layoutParams.height = roomVideoHeight;
                    layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                    layoutParams.gravity = Gravity.TOP;
                    videoView.setVideoSize(screenWidth, roomVideoHeight);

                    if (giftPkController != null) {
                        giftPkController.showGiftPk();
                        giftPkController.setLinkIn(true);
                    }
                    PlayerFloatContract.View2 playerFloatView1 = findService(PlayerFloatContract.View2.class);
                    if (playerFloatView1 != null){
                        playerFloatView1.setFullscreen(true);
                    }
                }
            }
        }

        // Parameters are applied even when no branch changed them.
        videoContainer.setLayoutParams(containLayoutParams);
        videoView.setLayoutParams(layoutParams);

        if (!isFullScreen) {
            // Posted to the container's queue, so the callback runs after this layout change and
            // reads the updated isSmallScreen.
            videoContainer.post(this::notifyVisibilityCallback);
        }
    }

    /**
     * Switches between full screen and the half-screen layout. Outside full screen the size comes
     * from the last isSmallScreen that adjustVideoLayout recorded, and half-play visibility is
     * then replaced by the strategy flag.
     */
    public void setType(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
        recreationVideoView.setIsFullScreen(isFullScreen);
        recreationVideoView.setHalfPlayVisible(!isFullScreen);
        int screenWidth = ScreenUtils.getScreenWidth();
        int topMargin;
        ConstraintLayout.LayoutParams containLayoutParams = (ConstraintLayout.LayoutParams) videoContainer.getLayoutParams();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) videoView.getLayoutParams();
        if (isFullScreen) {
            // 全屏
            recreationVideoView.setShowFloatStatus(true);
            videoView.setVideoLayout(1);
            containLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            containLayoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            containLayoutParams.topMargin = 0;
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT; //平行于容器的上下左右
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.topMargin = 0;
        } else {
            if (StrategyConfig.getInstance().isEnabled()) {
                recreationVideoView.setHalfPlayVisible(true);
            }else {
                recreationVideoView.setHalfPlayVisible(false);
            }
            //非全屏
            topMargin = DensityUtilsAliases.dpToPx(130f);
            if(!isSmallScreen) {
                containLayoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                int videoHeight = screenWidth * 9 / 16;//16:9
                containLayoutParams.height = videoHeight;
                containLayoutParams.topMargin = topMargin;
                layoutParams.height = videoHeight;
                layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                layoutParams.gravity = Gravity.TOP;
                videoView.setVideoSize(screenWidth, videoHeight);
            }else {
                containLayoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                int videoHeight = screenWidth * 50 / 75;//50：75
                containLayoutParams.height = videoHeight + DensityUtilsAliases.dpToPx(39f);
                containLayoutParams.topMargin = topMargin;
                layoutParams.height = videoHeight;
                layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                layoutParams.gravity = Gravity.TOP;
                videoView.setVideoSize(screenWidth, videoHeight);
            }
        }
        videoContainer.setLayoutParams(containLayoutParams);
        videoView.setLayoutParams(layoutParams);
        // Refreshes the casting panel; when casting, the new height is reported, which in full
        // screen is the MATCH_PARENT constant and not a pixel count.
        ShootScreenManager.getInstance().refreshPanel();
        if (ShootScreenManager.getInstance().isCasting()) {
            ShootScreenManager.getInstance().onOrientationChanged(layoutParams.height);
        }

    }

    @Override
    public void onFloatChanged(boolean isFloat) {
        PlayerFloatContract.View2 playerFloatView = findService(PlayerFloatContract.View2.class);
        if (playerFloatView != null) {
            playerFloatView.setFloatState(isFloat, true);
        }
    }

    @Override
    public void onLockTipShown() {
        PlayerFloatContract.View2 playerFloatView = findService(PlayerFloatContract.View2.class);
        if (playerFloatView != null) {
            playerFloatView.close();
        }
    }

    @Override
    public void onRecommendClick(AnchorVodList.DataBean.RecommendBean bean) {
        if(bean == null) {
            return;
        }
        if(bean.type == 1) {
            if(bean.live != null) {
                jumpToLiveRoom(bean.live);
            }
        } else {
            if(bean.vod != null) {
                if(bean.vod.screen == VodConstant.VOD_SCREE_HOR) {
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/vod/hor")
                            .withString("room_id", bean.vod.uid)
                            .withString("vidoe_id", bean.vod.videoId)
                            .withBoolean("jump_type_anchor", true)
                            .navigation();
                } else {
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/vod/ver")
                            .withString("room_id", bean.vod.uid)
                            .withString("vidoe_id", bean.vod.videoId)
                            .withBoolean("jump_type_anchor", true)
                            .navigation();
                }

                getActivityController().finish();
            }
        }
    }

    @Override
    public void onHalfPlayDismiss() {
        StrategyConfig.getInstance().setEnabled(false);
        if (videoView != null) {
            videoView.play();
        }
    }

    private void jumpToLiveRoom(AnchorVodList.DataBean.RecommendBean.LiveBean bean) {
        // Returns when the target is the current room; otherwise it loads simple room info and
        // opens a recreation room with portrait when playerType is 2, or a game live room in any
        // other case, and logs failures.
        String uid = bean.uid + "";
        if(TextUtils.isEmpty(uid)) {
            return;
        }

        String curUid = roomViewModel.getRoomId() + "";
        if(uid.equals(curUid)) {
            return;
        }

        roomViewModel.loadRoomInfoSimple(bean.uid).subscribe(new ApiSubscriber() {
            @Override
            public void onSuccess(@NonNull Object data) {
                handleRoomInfo((NewRoomInfoModel) data);
            }
            public void handleRoomInfo(@NonNull NewRoomInfoModel response){
                if(response.playerType == 2) {
                    new CoinDialogHelper.LiveRoomLauncher()
                            .setAnchorUid(response.uid)
                            .setLiveNo(response.no + "")
                            .setCategoryId(response.categoryId)
                            .setPortraitUrl(response.thumb)
                            .openRecreation();

                } else {
                    new CoinDialogHelper.LiveRoomLauncher()
                            .setAnchorUid(response.uid)
                            .setLiveNo(response.no+"")
                            .setCategoryId(response.categoryId)
                            .openGameLive();
                }
            }

            @Override public void onFail(Throwable throwable) {
                super.onFail(throwable);
                Logger.logError(throwable);
            }
        });
    }

    /**
     * Size listener target registered in onFirstVisible and onStreamStop.
     */
    final void updateVideoSize(int videoWidth, int videoHeight) {
        adjustVideoLayout(videoWidth, videoHeight);
    }

    /**
     * Does nothing until setPlayState has registered a callback.
     */
    final void notifyVisibilityCallback() {
        if (visibilityCallback != null) {
            visibilityCallback.onVisibilityChanged(isSmallScreen);
        }
    }

    /**
     * Receives whether the layout is small after each non-full-screen layout pass.
     */
    public interface VisibilityCallback {
        /**
         * 布局变化
         * @param isSmallScreen 是否为小屏
         */
        void onVisibilityChanged(boolean isSmallScreen);
    }
}

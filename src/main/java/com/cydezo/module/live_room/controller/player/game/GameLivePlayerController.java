/*
 * Plays a game live stream and keeps its on-screen state in step with the room, the network and
 * phone calls. init2 reads the room id, binds the presenter, creates the loading LiveData,
 * registers a call listener and reads the background-play flag, and onFirstVisible relies on all
 * of these. onFirstVisible builds the video view and starts playback from any URLs set beforehand.
 * Room info updates can then switch to the default CDN line at a chosen quality. Status-view
 * states drive the half-pause button and the reload actions. Mobile-network reminders and phone
 * calls can pause playback, and onDestroy removes the call listener and releases the player.
 */
package com.cydezo.module.live_room.controller.player.game;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.dalnolia.live.tv.model.PlaySettingBean;
import com.dalnolia.live.tv.model.RoomLines;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.service.BrowserService;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.floatwindow.FloatWindowHelper;
import com.cydezo.biz.shootscreen.ShootScreenManager;
import com.cydezo.biz.strategy.config.RoomAppConfig;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.biz.strategy.net.InstanceHolder;
import com.cydezo.biz.strategy.net.KingCardUtil;
import com.cydezo.biz.strategy.room.LineQualityUtil;
import com.cydezo.biz.strategy.setting.SettingManager;
import com.cydezo.biz.strategy.wspx.FlowProxyManager;
import com.cydezo.biz.strategy.wspx.NetworkRemindListener;
import com.cydezo.biz.strategy.wspx.NewRemindNetworkDialog;
import com.cydezo.biz.widget.video.QMVideoView;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.toolbar.ToolbarContract;
import com.cydezo.module.live_room.widget.player.GameLiveVideoStatusView;
import com.cydezo.module_live_room.R;
import com.tm.sdk.proxy.Proxy;

import java.lang.ref.WeakReference;
import java.util.List;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

/**
 * 游戏直播的的播放控场器
 */
public class GameLivePlayerController extends BaseController<GamePlayerContract.GamePlayerControl> implements NetworkRemindListener, QMVideoView.OnFirstRenderingListener, QMVideoView.OnStateChangeListener, QMVideoView.OnVideoErrorListener, GamePlayerContract.GamePlayerView {

    /**
     * Fallback sources for playStream when a caller passes empty strings; after a successful start
     * they hold the KingCardUtil.selectUrl results, so later fallbacks reuse the selected URLs.
     */
    private String playUrl = "";
    private String encryptedUrl = "";
    private int roomId;
    /**
     * Set only when a play URL was supplied before onFirstVisible; from then on, onRoomInfoChanged
     * switches lines only while the video is not playing on wifi.
     */
    private boolean hasUrl = false;

    /**
     * Lets the first CALL_STATE_IDLE callback be skipped, so the idle state reported when
     * listening starts does not resume playback.
     */
    private boolean ignoreFirstStop=true;

    /**
     * Captured once at construction and used for the 16:9 half-screen height, e.g. 1080 gives 1080
     * * 9 / 16 = 607 with integer division.
     */
    int screenWidth = ScreenUtils.getScreenWidth();
    private FrameLayout videoContainer;
    private QMVideoView videoView;
    private ImageView halfPauseButton;
    private GameLiveVideoStatusView statusView;
    /**
     * Posted true both on failure and on first rendering, so observers see it as "loading
     * finished" rather than only failure; it stays null until init2 creates it.
     */
    private MutableLiveData<Boolean> playFailedLiveData;
    /**
     * Taken from the danmu setting and mapped to a video layout in applyVideoLayout.
     */
    private int screenSizeMode;
    private PlaySettingBean playSetting;
    private SettingManager settingManager;
    private RoomViewModel roomViewModel;
    private NewRoomInfoModel roomInfo;

    private PhoneStateListener phoneStateListener;
    private TelephonyManager telephonyManager;
    /**
     * Defaults to true until init2 replaces it with the presenter's answer.
     */
    private boolean backgroundPlayEnabled = true;

    public GameLivePlayerController(ControllerActivity controllerActivity) {
        super(controllerActivity);
    }

    @Override
    public void init2() {
        settingManager = new SettingManager(getContext());
        StrategyConfig.getInstance().setEnabled(false);
        screenSizeMode = settingManager.danmuSetting.screenSizePos;
        // roomId must be read before the presenter is bound, because autoBindPresenter copies it
        // into the presenter.
        roomViewModel = ViewModelProviders.of(getActivityController()).get(RoomViewModel.class);
        //获取roomid
        roomId = roomViewModel.getRoomId();
        super.init2();
        // Created after super.init2, so playStream checks it for null before posting.
        playFailedLiveData = new MutableLiveData<>();

        registerPhoneListener();
        // Queried only after super.init2 because, as noted above, the presenter is bound there.
        backgroundPlayEnabled = presenter.shouldKeepPlayingInBackground();
    }

    @Override
    public void autoBindPresenter() {
        new GameLivePlayerPresenter(this);
        // roomId is already set here because init2 reads it before calling super.init2.
        presenter.setStatus(roomId);
    }


    /**
     * Must be called before onFirstVisible for the URL to count towards hasUrl and to be used for
     * the first playback.
     */
    public void setPlayUrl2(String url) {
        this.playUrl = url;
    }


    public void setEncryptedUrl(String encryptedUrl) {
        this.encryptedUrl = encryptedUrl;
    }


    @Override
    public void onFirstVisible() {
        videoView = (QMVideoView) findView(R.id.player_game_live);
        halfPauseButton = (ImageView) findView(R.id.ivGameHalfPause);
        statusView = (GameLiveVideoStatusView) findView(R.id.status_view);
        videoContainer = (FrameLayout) findView(R.id.fl_video_container);


        View water = findView(R.id.iv_water);
        // The view is hidden only when the stored preference is "0"; a missing preference defaults
        // to "1", which leaves the watermark shown.
        boolean isWatermarkEnable = TextUtils.equals("0", PreferenceHelper.getInstance().getString("need_watermark", "1"));
        if (isWatermarkEnable) {
            water.setVisibility(View.GONE);
        }

        videoView.restoreVideoView();
        videoView.setOnVideoErrorListener(this);
        videoView.setVideoSize(screenWidth, screenWidth * 9 / 16);

        halfPauseButton.setOnClickListener(new HalfPauseClickListener(this));
        statusView.setOnEventClickListener(new GameLiveVideoStatusView.OnStatusEventListener() {
            @Override
            public void onContinueWatch() {
                // Enabling the proxy flag and clearing remindMobileNetwork makes later
                // checkNetworkAndRemind calls return early, so the user is not asked again.
                InstanceHolder.getInstance().enabled = true;
                videoView.play();
                BaseApplication.getApplication().remindMobileNetwork = false;
                AnalyticsClient.getInstance().trackEvent(4706);
            }


            @Override
            public void onOpenFreeService() {
                ((BrowserService) ARouter.getInstance().build("/app/browser/activity/service")
                        .navigation()).openWebPage(getContext(), KingCardUtil.getKingCardUrl());
                AnalyticsClient.getInstance().trackEvent(4708);
            }

            @Override
            public void onReload() {
                videoView.play();
                StrategyConfig.getInstance().setEnabled(false);
                // State 2 is set by onVideoError with a network connection, 3 without one or by
                // reconnectLive, and 4 by showGameLoading; only state 4 also refreshes the stream.
                if (statusView.state == 2) {
                    AnalyticsClient.getInstance().trackEvent(4710);
                } else if (statusView.state == 3) {
                    AnalyticsClient.getInstance().trackEvent(4712);
                } else if (statusView.state == 4) {
                    videoView.refresh(false);
                }
            }

            @Override
            public void onStateChanged() {
                //如果变成任何状态, 都把半暂停点一下
                if (halfPauseButton.getVisibility() == View.VISIBLE) {
                    halfPauseButton.setVisibility(View.GONE);
                }
            }
        });


        videoView.setBackGroundPlay(backgroundPlayEnabled);

        videoView.setOnFirstRendingListener(this);
        if (!TextUtils.isEmpty(playUrl)) {
            hasUrl = true;
        }

        // Empty arguments make playStream fall back to the stored fields; if no play URL was set,
        // it posts to playFailedLiveData and returns without playing.
        playStream(encryptedUrl, playUrl, "");


        roomViewModel.getRoomInfoLiveData().observe(getActivityController(), new RoomInfoObserver(this));

        videoView.setOnChangeStateListener(this);
    }


    final void onHalfPauseClick(View v) {
        videoView.refresh(false);
        StrategyConfig.getInstance().setEnabled(false);
        halfPauseButton.setVisibility(View.GONE);
    }

    /**
     * 监听变化, 提前处理选择线路
     */
    final void onRoomInfoChanged(NewRoomInfoModel roomInfo) {
        //当前直播间有数据
        if (roomInfo != null) {
            // Kept even when no new stream is started.
            this.roomInfo = roomInfo;
            boolean iswifi = NetworkUtils.isWifi();
            // Example: a preset URL that is playing keeps playing; a preset URL that stopped on
            // wifi restarts from the room's line; with no preset URL the room's line is always
            // used.
            if (!hasUrl || (!videoView.isVideoPlaying() && iswifi)) {
                //有线路数据&& (还没有url地址 || (视频没在播 && 当前为wifi) ) 才直接开播放
                String playSrc = "";
                String encryptSrc = "";
                String rate = "";
                List<RoomLines> lineList = roomInfo.lines;
                // When several default CDN entries or several lines match the quality, the last
                // match wins; with no match the sources stay empty and playStream falls back to
                // the stored URLs.
                for (int i = 0; i < lineList.size(); i++) {
                    //判断当前线是否是默认线
                    if (lineList.get(i).defaultCdn) {
                        //根据画质选择线
                        int quality = LineQualityUtil.chooseQuality(lineList.get(i));
                        for (int j = 0; j < lineList.get(i).lines.size(); j++) {
                            //根据画质展示对应的线
                            if (quality == lineList.get(i).lines.get(j).quality) {
                                playSrc = lineList.get(i).lines.get(j).src;
                                encryptSrc = lineList.get(i).lines.get(j).encryptSrc;
                                rate = lineList.get(i).lines.get(j).rate;
                            }
                        }
                    }
                }
                playStream(encryptSrc, playSrc, rate);
            }
        }
    }

    private void applyVideoLayout() {
        // Maps settings 0, 1 and 2 to layouts 1, 2 and 3; any other value falls back to layout 1.
        if (screenSizeMode == 0) {
            videoView.setVideoLayout(1);
        } else if (screenSizeMode == 1) {
            videoView.setVideoLayout(2);
        } else if (screenSizeMode == 2) {
            videoView.setVideoLayout(3);
        } else {
            videoView.setVideoLayout(1);
        }
    }


    @Override
    public void onAttachedChanged(boolean attached) {
        // The half-pause button is hidden in full screen; in half screen it may be shown again
        // below, depending on the status state.
        halfPauseButton.setVisibility(attached ? View.GONE : View.VISIBLE);
        if (attached) {  // 全屏播放
            applyVideoLayout();
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) videoContainer.getLayoutParams();
            params.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            // Full-screen height comes from the screen height, while the width fills the parent.
            params.height = ScreenUtils.getScreenHeight();
            videoContainer.setLayoutParams(params);
        } else {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) videoContainer.getLayoutParams();
            params.width = ScreenUtils.getScreenWidth();
            params.height = ScreenUtils.getScreenWidth() * 9 / 16;
            videoContainer.setLayoutParams(params);
            // Back to a 16:9 box using the screen width read at construction.
            videoView.setVideoSize(screenWidth, screenWidth * 9 / 16);

            // States 0, 1 and 2 always hide the button; other states show it only while
            // StrategyConfig is enabled.
            if (statusView.state == 2 || statusView.state == 0 || statusView.state == 1) {
                halfPauseButton.setVisibility(View.GONE);
            } else {
                halfPauseButton.setVisibility(StrategyConfig.getInstance().isEnabled() ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void playStream(String encryptSrc, String playSrc, String rate) {
        // Each empty argument is replaced by the matching stored field before the play URL is
        // checked.
        if (TextUtils.isEmpty(playSrc)) {
            playSrc = playUrl;
        }
        if (TextUtils.isEmpty(encryptSrc)) {
            encryptSrc = encryptedUrl;
        }

        // Only the play URL is required; an empty encrypted URL does not stop playback.
        if (TextUtils.isEmpty(playSrc)) {
            if (playFailedLiveData != null) {
                playFailedLiveData.postValue(true);
            }
            Logger.log("QMVideoView", (Object) "GameLivePlayerController: setVideoPlayUrl: start play failed");
            return;
        }
        // The selected URLs are written back to the fields, so a later call with empty arguments
        // reuses them.
        playUrl = KingCardUtil.selectUrl(playSrc, "", roomId + "");
        encryptedUrl = KingCardUtil.selectUrl(encryptSrc, "", roomId + "");
        // Playback starts only if the presenter is resumed or background play is allowed, and only
        // if FloatWindowHelper asks for a stream pull; both branches then set that flag to true.
        boolean shouldStartPlay = presenter.isResumed() || backgroundPlayEnabled;
        boolean canStartPlay = FloatWindowHelper.isNeedPullStream();
        if (shouldStartPlay && canStartPlay) {
            FloatWindowHelper.setNeedPullStream(true);
            String roomid = roomViewModel.getRoomId() + "";
            String cateid = roomViewModel.getCategoryId() + "";
            videoView.setAutoDiscardMedia(RoomAppConfig.getInstance().isVisibleTo(roomid, cateid));
            // Muted only when P2P is enabled for the room and category, the user has no King Card
            // and the proxy status is non-zero.
            videoView.setMuted(RoomAppConfig.getInstance().isP2pEnabled(roomid, cateid) && !KingCardUtil.isKingCard() && Proxy.getWspxStatus() != 0);
            videoView.startPlayback(encryptedUrl, playUrl);
        } else {
            FloatWindowHelper.setNeedPullStream(true);
            // statusView is still null if this runs before onFirstVisible.
            if (null != statusView) {
                statusView.setState(-1);
                videoView.hideBufferingIndicator();
            }
            if (playFailedLiveData != null) {
                playFailedLiveData.postValue(true);
            }
        }
    }

    @Override
    public MutableLiveData<Boolean> getLoadingState() {
        return playFailedLiveData;
    }

    @Override
    public QMVideoView getVideoView() {
        return videoView;
    }

    @Override
    public void onAnchorStart() {
        statusView.setState(1);
    }

    @Override
    public void onAnchorStop() {
        statusView.setState(-1);
    }

    @Override
    public void showGameLoading() {
        statusView.setState(4);
    }

    @Override
    public void onFirstRendering() {
        AnalyticsClient.getInstance().endTimer(3375);
        // Posting here ends the loading state once the first frame is shown.
        playFailedLiveData.postValue(true);
        checkNetworkAndRemind();
    }


    public void onPlayerHidden() {

    }

    @Override
    public void resumePlayer() {
        // The anchor-info flag is consumed once, locking the bottom bar the first time this runs
        // after it was set.
        ToolbarContract.ToolbarView toolbarView = findService(ToolbarContract.ToolbarView.class);
        if (null != toolbarView && FloatWindowHelper.isNeedShowAnchorInfo()) {
            FloatWindowHelper.setNeedShowAnchorInfo(false);
            toolbarView.setBottomBarLocked(true);
        }
        // The view is restored only when nothing is casting, the view exists and StrategyConfig is
        // disabled.
        if (!ShootScreenManager.getInstance().isCasting() && null != videoView && !StrategyConfig.getInstance().isEnabled()) {
            videoView.restoreVideoView();
        }
    }

    @Override
    public void pausePlayer() {
        // With background play on or a float window showing, the stream keeps running.
        if (!backgroundPlayEnabled && !FloatWindowHelper.isFloatWindow()) {
            videoView.pause();
        }
    }


    @Override
    public void onDestroy() {
        statusView.stopLoadingAnimation();
        // Clears the telephony references, so a second unregister does nothing.
        unregisterPhoneListener();
        if (videoView != null) {
            videoView.releasePlayer();
        }
    }

    @Override
    public void onStateChanged(int state) {
        // State 1 maps to status 0 and state 5 maps to -1; state 3 and any other state leave the
        // status view unchanged.
        switch (state) {
            case 1:
                statusView.setState(0);
                break;
            case 3:
                break;
            case 5:
                statusView.setState(-1);
                break;
        }
    }

    private void registerPhoneListener() {
        //监听是否打电话
        Context context = getContext();
        // Without a telephony service, no listener is created and unregistering does nothing.
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return;
        }
        phoneStateListener = new PhoneCallListener(this);

        // If listen throws, the exception is only printed, while the fields stay set for a later
        // unregister.
        try {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void unregisterPhoneListener() {
        if (telephonyManager != null && phoneStateListener != null) {
            // LISTEN_NONE stops all callbacks to this listener.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            telephonyManager = null;
            phoneStateListener = null;
        }

    }

    @Override
    public void onContinueClick() {
        // Unlike onContinueWatch, this leaves remindMobileNetwork untouched, so the reminder can
        // show again.
        videoView.play();
        InstanceHolder.getInstance().enabled = true;
    }

    @Override
    public void onCancelClick() {

    }

    @Override
    public void onGotoWebView() {
        ARouter.getInstance().build("/app/free/flow").navigation();
    }

    @Override
    public void onShow() {
        // Playback stops while the network reminder dialog is shown.
        videoView.stop();
    }

    @Override
    public void onVideoError() {
        // Network availability decides between the error state (2) and the no-network state (3),
        // which onReload later tells apart.
        if (NetworkUtils.isNetworkAvailable()) {
            statusView.setState(2);
            AnalyticsClient.getInstance().trackEvent(4711);
        } else {
            statusView.setState(3);
        }
    }

    @Override
    public void hideLiveStatus() {
        checkNetworkAndRemind();
    }

    @Override
    public void showRefreshing() {
        videoView.play();
    }

    @Override
    public void reconnectLive() {
        statusView.setState(3);
        AnalyticsClient.getInstance().trackEvent(4713);
    }

    /**
     * 如果不是wifi环境进行提示
     */
    private void checkNetworkAndRemind() {
        // No reminder is shown on wifi, for King Card users, or once the user has chosen to keep
        // watching on mobile data.
        if (NetworkUtils.isWifiConnected(getContext()) || KingCardUtil.isKingCard() || !BaseApplication.getApplication().remindMobileNetwork) {
            return;
        }
        FlowProxyManager flowProxyManager = FlowProxyManager.getInstance();
        // These flags are set on the shared FlowProxyManager instance, so the values stay in place
        // for other users of it.
        flowProxyManager.isLiveRoom = false;

        flowProxyManager.suppressPrompt = true;

        if (flowProxyManager.remindDialog == null) {
            flowProxyManager.remindDialog = new NewRemindNetworkDialog();
        }

        // The listener is set on every check so that the dialog's callbacks reach this controller
        // even when the dialog is reused.
        flowProxyManager.remindDialog.setListener(this);
        int code = flowProxyManager.checkNetworkStatus(getContext(),
                ((FragmentActivity) getContext()).getSupportFragmentManager());

        // Only this result code shows status 5, logs both events and pauses the video.
        if (code == 1000) {
            statusView.setState(5);
            AnalyticsClient.getInstance().trackEvent(4707);
            AnalyticsClient.getInstance().trackEvent(4709);
            videoView.pause();
        }

    }


    /**
     * Holds the controller through a weak reference, so the listener registered with the telephony
     * service does not keep the controller alive.
     */
    private static class PhoneCallListener extends PhoneStateListener {
        private WeakReference<GameLivePlayerController> controllerRef;

        PhoneCallListener(GameLivePlayerController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            if (controllerRef != null) {
                GameLivePlayerController controller = controllerRef.get();
                if (controller != null) {
                    controller.onPhoneStateChanged(state);
                }
            }
        }
    }

    private void onPhoneStateChanged(int state) {
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:  //挂断
                // Skips the first idle event only, and returns before any play or reminder.
                if(ignoreFirstStop){
                    ignoreFirstStop=false;
                    return;
                }
                if (videoView != null) {
                    // Playback resumes only with background play enabled, but the mobile-network
                    // check runs either way.
                    if (backgroundPlayEnabled) {
                        videoView.play();
                    }
                    checkNetworkAndRemind();
                }
                break;

            case TelephonyManager.CALL_STATE_OFFHOOK: //接通
                if (videoView != null) {
                    // Both an answered call and a ringing call pause the video; only the idle
                    // state resumes it.
                    videoView.pause();
                }
                break;
            case TelephonyManager.CALL_STATE_RINGING:  // 来电
                if (videoView != null) {
                    videoView.pause();
                }
                break;
        }
    }

}

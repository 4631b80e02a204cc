/*
 * Hosts a live-room screen that plays a stream and switches between a portrait layout, with an
 * info and chat panel under the player, and a full-screen landscape layout with side drawers,
 * sliding gift cards and a trumpet strip. Results arrive from the presenter through the
 * LiveActionView callbacks, and the activity routes each one to the player view, the two play
 * controllers, the info container or the drawers, depending on the current orientation. Local
 * broadcasts and EventBus events take a second path into the same views. setInputMode is the
 * single point that re-lays out every widget when the orientation changes. Lifecycle methods pair
 * every registration (sensors, orientation listener, network, phone, broadcasts, EventBus, volume)
 * with its release in onPause, finish or onDestroy.
 */
package com.dalnolia.live.tv.ui.live;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.lorletec.nativead.NativeADDataRef;
import com.base.activity.BaseCommActivity;
import com.sylarix.FrameApplication;
import com.sylarix.utils.image.ImageLoader;
import com.sylarix.utils.network.NetworkStateListener;
import com.sylarix.utils.network.NetworkStateManager;
import com.sylarix.utils.sensor.ShakeListener;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.reflect.TypeToken;
import com.hpplay.bean.CastDeviceInfo;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.dalnolia.live.tv.boradcast.BroadcastSender;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;
import com.dalnolia.live.tv.model.AnchorInfoModel;
import com.dalnolia.live.tv.model.AppLunbo;
import com.dalnolia.live.tv.model.BottomAdState;
import com.dalnolia.live.tv.model.DanmuColorConfigModel;
import com.dalnolia.live.tv.model.DestroyLottoPop;
import com.dalnolia.live.tv.model.HorEntireNobleBean;
import com.dalnolia.live.tv.model.HornModel;
import com.dalnolia.live.tv.model.LiveRoomAds;
import com.dalnolia.live.tv.model.LogEventModel;
import com.dalnolia.live.tv.model.LottoOpenAnimClosePopBean;
import com.dalnolia.live.tv.model.LottoOpenResultCloseEntry;
import com.dalnolia.live.tv.model.MedalStatusModel;
import com.dalnolia.live.tv.model.NobleBean;
import com.dalnolia.live.tv.model.NobleRoomEnterModel;
import com.dalnolia.live.tv.model.RoomInfoModel;
import com.dalnolia.live.tv.model.RoomLinesModel;
import com.dalnolia.live.tv.model.RoomLottoUserDetailModel;
import com.dalnolia.live.tv.model.TrumpetCountModel;
import com.dalnolia.live.tv.model.bean.RoomAdsBean;
import com.dalnolia.live.tv.mount.MountView;
import com.dalnolia.live.tv.presenter.HorLivePresenter;
import com.dalnolia.live.tv.stat.EventLogger;
import com.dalnolia.live.tv.ui.activity.LoginActivity;
import com.cydezo.module.setting.activity.PlaySettingActivity;
import com.dalnolia.live.tv.ui.dialog.LotteryAnimDialog;
import com.dalnolia.live.tv.ui.popupwindow.FindLeboPopup;
import com.dalnolia.live.tv.ui.popupwindow.GuidePopup;
import com.dalnolia.live.tv.ui.popupwindow.SettingPopup;
import com.dalnolia.live.tv.ui.popupwindow.VerPopup;
import com.dalnolia.live.tv.ui.popupwindow.VerStatusPopup;
import com.dalnolia.live.tv.ui.widgets.HorRightDrawerView;
import com.dalnolia.live.tv.ui.widgets.giftanimateview.PeriscopeLayout;
import com.dalnolia.live.tv.ui.widgets.slidgift.HorLiveSlidingGiftContainer;
import com.dalnolia.live.tv.ui.widgets.slidgift.SlidGiftModel;
import com.dalnolia.live.tv.utils.DimenUtils;
import com.dalnolia.live.tv.utils.VolumeController;
import com.dalnolia.live.tv.utils.remind.LiveStartCallback;
import com.dalnolia.live.tv.utils.network.NetworkRemindManager;
import com.dalnolia.live.tv.view.LiveActionView;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.cydezo.lib.util.DisplayUtil;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.KeyboardUtil;
import com.cydezo.lib.util.PreferenceUtil;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.lib.util.log.Logger;
import com.umeng.socialize.UMShareAPI;
import com.util.share.ShareDialogBuilder;
import com.obrora.HorEntireNobleReceiveFragment;
import com.obrora.HorLiveLeftDrawerView;
import com.obrora.HorRankFragment;
import com.obrora.trumpetview.HorTrumpetViewContainer;

import hugo.weaving.DebugLog;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import la.ixlevel.live.cache.GiftCache;
import com.cydezo.biz.strategy.cache.MountResourceCache;
import com.cydezo.biz.widget.svg.SvgPlayerCallback;
import la.ixlevel.live.cache.UserCache;
import la.ixlevel.live.models.BagInfo;
import la.ixlevel.live.models.GiftConfig;
import la.ixlevel.live.models.Live;
import la.ixlevel.live.models.User;
import la.ixlevel.live.models.bean.SingleFansMedalBean;
import la.ixlevel.live.models.data.RecommendLiveData;
import la.ixlevel.live.proto.gateway.NobleListNotify;
import la.ixlevel.live.proto.gateway.RoomAdAttr;
import la.ixlevel.live.proto.gateway.RoomLotChargeValue;
import la.ixlevel.live.proto.gateway.RoomLotResult;
import la.ixlevel.live.proto.gateway.RoomLotStart;
import la.ixlevel.live.socket.SocketConnectionManager;
import la.ixlevel.live.ui.dialog.LoginRequestEvent;
import la.ixlevel.live.ui.dialog.NobleIntroDialog;
import la.ixlevel.live.utils.DialogUtil;
import la.ixlevel.live.utils.ManagedSubscribeScope;
import la.ixlevel.live.utils.event.GiftEvent;
import la.ixlevel.live.utils.event.LotteryStartEvent;
import la.ixlevel.live.utils.event.LottoRefreshEvent;
import la.ixlevel.live.widget.CountDownText;
import la.ixlevel.live.widget.RoomEnterNotifyNewView;
import la.ixlevel.live.widget.animate.GiftView;
import la.ixlevel.live.widget.animate.NobleOpenIntroView;
import la.ixlevel.live.widget.animate.NobleOpenView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.cydezo.biz.core.event.GiftAnimEvent;

/**
 * Live-room activity that owns the player view, both play controllers, the info container and the
 * drawers. It implements the presenter's view interface, the ad-state listener, the broadcast
 * listener and the live-start callback, so most public methods here are callbacks rather than
 * calls made from inside the class.
 */
@DebugLog
public class HorLiveActivity extends BaseCommActivity<HorLivePresenter> implements HorPlayView.OnAdsStateChangedListener, LiveStartCallback, LiveActionView, BroadcastListener {

    private static final String TAG = HorLiveActivity.class.getSimpleName();
    /* 视频播放控制 */
    private HorScreenPlayController screenPlayController;
    /* 左侧侧滑 */
    private HorLiveLeftDrawerView leftDrawerView;
    /* 设置置顶面板 */
    private SettingPopup settingPopup;
    /* 右侧侧滑 */
    private HorRightDrawerView rightDrawerView;
    /* 手机状态监听 */
    private PhoneStateListener phoneStateListener;
    /* 手机通话管理器 */
    private TelephonyManager telephonyManager;
    private GiftView giftView;
    private NobleOpenView nobleOpenView;
    private NobleOpenIntroView nobleOpenIntroView;
    private SVGAImageView svgGiftView;
    /**
     * Window coordinates where floating gift bitmaps start; both are set only by the
     * BROAD_ACTION_SHOW_GIFT_LOC broadcast, and a giftY of 0 makes onEvent(GiftEvent) skip
     * drawing.
     */
    private int giftX;
    private int giftY;
    private PeriscopeLayout periscopeLayout;
    private ListBroadCastReceiver broadCastReceiver;
    private AnchorInfoModel anchorInfo;
    /* 音量快捷调节 */
    private VolumeController volumeController;
    /* 礼物动画 */
    private GiftAnimator giftAnimator;
    private RoomEnterNotifyNewView roomEnterNotify;
    private MountView mountView;
    private SVGAImageView svgMountView;
    public HorPlayView playView;
    public FindLeboPopup findPopup;
    /**
     * Portrait-mode controller taken from the player view; setInputMode force-hides it in full
     * screen, and room info is pushed to it alongside the landscape controller.
     */
    private VerScreenPlayController verScreenPlayController;
    private VerPopup verPopup;
    private VerStatusPopup verStatusPopup;
    private HorTrumpetViewContainer trumpetContainer;
    /**
     * Native float ad held back when onNativeAds arrives with isShow false; onAdsComplete shows it
     * later in both the chat fragment and the player view.
     */
    private NativeADDataRef floatAds;
    private DrawerLayout drawerLayout;
    private DrawerLayout.DrawerListener drawerListener;
    private HorLiveInfoContainer infoContainer;
    /* 播放控制器的订阅, 页面销毁时取消 */
    private final ManagedSubscribeScope controllerScope = new ManagedSubscribeScope();
    private SendBarrageView barrageView;
    private HorLiveSlidingGiftContainer slidGiftContainer;
    /**
     * Top margin of the sliding gift container in portrait; 0 until the
     * BROAD_ACTION_GET_VER_CARDVIEW_MARGIN broadcast supplies the measured value.
     */
    private int giftCardMargin;
    /**
     * Last gift list pushed to the info container and right drawer; onGiftConfigs compares
     * incoming lists against it to skip redundant refreshes.
     */
    final List<GiftConfig> giftConfigs = new ArrayList<>();
    private NewRemindNetworkDialog networkRemindDialog;
    private NetworkStateManager networkStateManager;
    private OrientationEventListener orientationListener;
    private ShakeListener shakeListener;
    private SensorManager sensorManager;
    /**
     * True while the device has returned to upright since the last sensor-orientation request, so
     * a sideways tilt triggers setRequestedOrientation only once per tilt.
     */
    private boolean orientationHandled = true;
    /**
     * Page-view record sent to EventLogger on resume; filled from intent extras in onCreate and
     * rewritten on every room switch.
     */
    private LogEventModel logEvent = new LogEventModel();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_horlive;
    }

    /**
     * False when the landscape controller does not exist yet, so a missing controller counts as
     * unlocked.
     */
    public boolean isScreenLocked() {
        return screenPlayController != null && screenPlayController.getLockStatus();
    }

    /**
     * Gestures need both the "gesture_open" preference (true when never written) and an unlocked
     * screen; this value decides whether the drawers may be swiped open.
     */
    public boolean isGestureEnabled() {
        if (PreferenceUtil.getInstance().getBoolean("gesture_open", true) && !isScreenLocked()) {
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The socket link is kept before super.onCreate, so it is requested before the base class
        // runs its own setup.
        SocketConnectionManager.getInstance().keepLink();
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The room id arrives in the "uid" extra; it is used for both the page URL and the logged
        // room id.
        String rid = intent.getStringExtra("uid");
        String no = intent.getStringExtra("no");
        String roomCate = intent.getStringExtra("live_room_category_id");
        // The URL is the room string resource with the id appended; a missing extra gives a null
        // rid, which string concatenation turns into the text "null".
        logEvent.url = getString(R.string.url_room) + rid;
        logEvent.no = no;
        logEvent.rid = rid;
        logEvent.rcat = roomCate;
        // Registered here and again in onResume only if onPause has removed it, because EventBus
        // throws when the same subscriber is registered twice.
        EventBus.getDefault().register(this);
        // A restored instance finishes itself at once, so a live room never rebuilds from saved
        // state; the rest of onCreate still runs for that instance.
        if (savedInstanceState != null) {
            this.finish();
        }
        // Does nothing while playView or its inner video views are still null;
        // updatePlayerWithRoom and later calls read the presenter's setting again.
        setBackgroundPlay(presenter.isBackgroundPlay());
        // The manager is built from the application context; it is registered here, re-registered
        // in onResume and unregistered in onPause and onDestroy.
        networkStateManager = NetworkStateManager.getInstance(FrameApplication.getApp().getApplicationContext());
        networkStateManager.addListener(new NetworkStateListener());
        networkStateManager.register();
        shakeListener = new ShakeListener(this);
        registerPhoneListener();
        registerBroadcastReceiver();
        // If the audio service is unavailable, volumeController stays null and both register in
        // onResume and unregister in onDestroy are skipped.
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioManager != null) {
            volumeController = VolumeController.getInstance().init(audioManager);
        }
    }

    public HorLiveInfoContainer getInfoContainer() {
        return infoContainer;
    }

    public HorScreenPlayController getScreenPlayController() {
        return screenPlayController;
    }

    /**
     * Reads a stored JSON map and closes the room when the user was removed from this same room
     * less than 600 seconds ago.
     */
    private void checkNobleForbid() {
        /* 过滤贵族禁封用户 */
        String noble_forbid = PreferenceUtil.getInstance("Constant").getString("SP_NOBLE_FORBID");
        HashMap<String, Integer> forbid = JsonUtils.fromJson(noble_forbid,
                new TypeToken<HashMap<String, Integer>>() {
                });
        // deadtime is compared in seconds: with deadtime 1000 and a clock of 1300 s the difference
        // is 300, below 600, so the toast shows and the activity finishes; at 1600 s or later the
        // user may stay. owid must also equal getRoomId(), so a ban on another room is ignored.
        if (forbid != null && forbid.containsKey("deadtime") && forbid.containsKey("owid")
                && ((System.currentTimeMillis() / 1000) - forbid.get("deadtime") < 600L)
                && forbid.get("owid").toString().equals(getRoomId())) {
            toast("您已被踢出房间，10分钟内无法进入");
            this.finish();
        }
    }

    /**
     * 注册所有监听
     */
    public void registerBroadcastReceiver() {
        // The receiver is unregistered in finish() or onDestroy().
        broadCastReceiver = BroadcastSender.register(this,
                "BROAD_NoBLE_GOTO_IPOPOVER",
                "BROAD_NoBLE_GOTO_USERCARD",
                "BROAD_FINISH_COUNTDOWN"
        );
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(HorEntireNobleBean msg) {
        // Only the "hor_entire_noble" message hides the noble panel, and only when it is visible.
        if ("hor_entire_noble".equals(msg.getMsg())) {
            if (nobleReceiveFragment.getVisibility() == View.VISIBLE) {
                nobleReceiveFragment.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(LottoRefreshEvent event) {
        //展示抽奖popup
        getInfoContainer().showLottoPanel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(BottomAdState event) {
        // The event's flag is copied unchanged into the info container's ad state.
        if (event.isMsg()) {
            getInfoContainer().setAdState(true);
        } else {
            getInfoContainer().setAdState(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(LottoOpenAnimClosePopBean event) {
        getInfoContainer().dismissLottoPopup();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(LottoOpenResultCloseEntry event) {
        getInfoContainer().releaseLotto();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(DestroyLottoPop event) {
        getInfoContainer().closeLottoPopup();
    }

    @Override
    public void finish() {
        Logger.debug(TAG, ((Object) "VideoPlay: finish"));
        // Dismissing a popup whose window is already gone can throw; the exception is swallowed so
        // the rest of the teardown still runs.
        try {
            // 1. 隐藏并清除置顶弹窗
            if (settingPopup != null && settingPopup.isShowing()) {
                settingPopup.dismiss();
                settingPopup = null;
            }
        } catch (Exception e) {
            // ignored
        }
        // Lets other listeners know the live page is going away before the players stop.
        BroadcastSender.send("BROAD_LIVEPAGE_DESTORY");
        // 2. 释放视频播放器
        if (playView != null && playView.getVideoView() != null) {
            playView.getVideoView().release();
        }
        // 3.释放Ads播放器
        if (playView != null) {
            playView.stopAds();
        }
        // 4. 处理软键盘
        KeyboardUtil.hideSoftInput(playView);
        // 5. 释放广播接受者
        if (broadCastReceiver != null) {
            broadCastReceiver.unregister();
            broadCastReceiver = null;
        }
        super.finish();
    }

    @Override
    protected void initAllWidget() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        infoContainer = (HorLiveInfoContainer) findViewById(R.id.frag_ver);
        barrageView = getInfoContainer().getSendBarrageView();
        infoContainer.setRoomId(getRoomId());
        roomEnterNotify = (RoomEnterNotifyNewView) findViewById(R.id.room_enter_notify);
        mountView = (MountView) findViewById(R.id.mount_view);
        svgMountView = (SVGAImageView) findViewById(R.id.svg_mount_view);
        periscopeLayout = (PeriscopeLayout) findViewById(R.id.layout_gift_animation);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // A scrim color of 0 leaves the video fully visible behind an open drawer.
        drawerLayout.setScrimColor(0); //透明
        drawerListener = new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Opening the right drawer refreshes its current page, and any drawer pauses the
                // controller's guess tips. Closing reverses both steps.
                if (drawerView instanceof HorRightDrawerView) {
                    ((HorRightDrawerView) drawerView).refreshCurrent();
                }
                if (screenPlayController != null) {
                    screenPlayController.pauseGuessTips();
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                if (screenPlayController != null) {
                    screenPlayController.resumeGuessTips();
                }
                if (drawerView instanceof HorRightDrawerView) {
                    ((HorRightDrawerView) drawerView).dismissGuessPopup();
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        };
        drawerLayout.addDrawerListener(drawerListener);
        // The drawers can be swiped only in landscape with gestures enabled; portrait always keeps
        // them closed. The same rule is reapplied on configuration changes and gesture-switch
        // broadcasts.
        if (isLandscape()) {
            if (isGestureEnabled()) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            } else {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        playView = (HorPlayView) findViewById(R.id.qm_playView);
        playView.setContext(this);
        playView.registerBroadcast();
        playView.setOnAdsStateChangedListener(this);
        // The first rendered frame is reported to the presenter; the lambda runs whenever the
        // video view fires the callback.
        playView.getVideoView().setOnFirstRendingListener(() -> presenter.onFirstRender());
        verScreenPlayController = playView.getVerScreenPlayController();
        // Must run before the input-visibility listener and setInputMode below, which both
        // dereference screenPlayController.
        initScreenPlayController();
        slidGiftContainer = (HorLiveSlidingGiftContainer) findViewById(R.id.container_slid_gift);
        // 根据偏好显示或折叠礼物卡片
        if (PreferenceUtil.getInstance().getBoolean("gift_card_open", true)) {
            showGiftCard();
            slidGiftContainer.resumeShowing();
        } else {
            hideGiftCard();
            slidGiftContainer.suppressAll();
        }
        rankFragment = (HorRankFragment) findViewById(R.id.rank_frg);
        nobleReceiveFragment = (HorEntireNobleReceiveFragment) findViewById(R.id.noble_frg);
        // Both panels route clicks to clickView, which only handles the rank panel.
        rankFragment.setOnClickListener(this);
        nobleReceiveFragment.setOnClickListener(this);
        leftDrawerView = (HorLiveLeftDrawerView) findViewById(R.id.hor_play_left_sliding);
        rightDrawerView = (HorRightDrawerView) findViewById(R.id.hor_right_drawer);
        giftView = (GiftView) findViewById(R.id.gift_view);
        svgGiftView = (SVGAImageView) findViewById(R.id.svg_gift_view);
        nobleOpenView = (NobleOpenView) findViewById(R.id.noble_open_view);
        nobleOpenIntroView = (NobleOpenIntroView) findViewById(R.id.noble_open_intro_view);
        // The noble-open animation drives the intro view through this listener.
        nobleOpenView.setShowIntroViewListener(nobleOpenIntroView);
        trumpetContainer = (HorTrumpetViewContainer) findViewById(R.id.container_trumpet_view);
        // When the trumpet container runs out of items it hides itself; onHorn shows it again in
        // landscape.
        trumpetContainer.setOnViewContainerFreeListener(() -> trumpetContainer.setVisibility(View.GONE));
        // 观察旋转角度，决定何时可进行强制变横清屏或恢复竖屏
        orientationListener = new OrientationEventListener(getActivity()) {
            @Override
            public void onOrientationChanged(int rotation) {
                // The device counts as sideways from 60 to 120 degrees or from 240 to 300; for
                // example 90 or 270 qualifies, 45 does not.
                boolean rotateHorOrVerCondiction = rotation >= 60 && rotation <= 120 || rotation >= 240 && rotation <= 300;
                if (rotateHorOrVerCondiction) {
                    if (isLandscape()) {
                        return;
                    }
                    // In portrait, the first sideways reading asks the system to follow the sensor
                    // and clears the flag, so later readings in the same tilt do not repeat the
                    // request.
                    if (orientationHandled) {
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        orientationHandled = false;
                    }
                } else if (rotation <= 30 || rotation >= 330) {
                    orientationHandled = true;
                    if (isLandscape()) {
                        // The shake guide shows only when the stored flag is "0" (default "1"),
                        // and writing "1" afterward makes it appear once.
                        if (TextUtils.equals("0", PreferenceUtil.getInstance("config").getString("YAOYIYAO_GUIDE_IS_SHOW", "1"))) {
                            BroadcastSender.send("BROAD_ACTION_HIDE_HOR_CONTAINER");
                            GuidePopup yaoYiYaoGuidePopUp = new GuidePopup(HorLiveActivity.this, screenPlayController);
                            yaoYiYaoGuidePopUp.setGuide(false, true,false, -1, R.mipmap.img_yaoyiyao_guide, -1, "", "", "");
                            yaoYiYaoGuidePopUp.show();
                            PreferenceUtil.getInstance("config").putString("YAOYIYAO_GUIDE_IS_SHOW", "1");
                        }
                    }
                }
            }
        };
        // Ad click and show events from the chat fragment and the player view both go to the same
        // presenter methods.
        infoContainer.getChatFragment().setAdsClickListener(() -> presenter.onAdsFloatClick());
        infoContainer.getChatFragment().setAdsCompleteListener(() -> presenter.onAdsFloatShow());
        playView.setOnAdsFloatClickListener(() -> presenter.onAdsFloatClick());
        playView.setOnAdsFloatShowListener(() -> presenter.onAdsFloatShow());
        // While the landscape text input is open the trumpet strip is hidden so it does not cover
        // the input.
        screenPlayController.setOnHorInputVisibleListener((isInputVisible) -> {
            if (isInputVisible) {
                trumpetContainer.setVisibility(View.GONE);
            } else {
                trumpetContainer.setVisibility(View.VISIBLE);
            }
        });
        setInputMode(isLandscape());
        // The animator wraps both the frame-based gift view and the SVGA gift view; onGiftAnim
        // feeds it and onDestroy releases it.
        giftAnimator = new GiftAnimator(giftView, svgGiftView);
    }

    private void registerPhoneListener() {
        // Without a telephony service no listener is created, and unregisterPhoneListener later
        // finds nothing to remove.
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            Log.e(TAG, "Failed to initialize TelephonyManager!!!");
        } else {
            phoneStateListener = new PhoneCallListener(this);
            try {
                // listen can throw on devices lacking telephony permission; the error is only
                // logged, and calls then never pause the player.
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    @Override
    public void setRoomId(String roomId) {
        if(infoContainer != null){
            infoContainer.setRoomId(roomId);
        }
    }

    private void unregisterPhoneListener() {
        // Passing LISTEN_NONE stops the callbacks; both fields are nulled so a second call does
        // nothing.
        if (telephonyManager != null && phoneStateListener != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            telephonyManager = null;
            phoneStateListener = null;
        }
    }

    @Override
    public void onAdsPrepared() {

    }

    @Override
    public void onAdsPlayEnd() {
        // Once the pre-roll ad finishes, the live player resumes.
        playView.getVideoView().resumePlayer();
    }

    @Override
    public void onAdsPlayStart() {

    }

    @Override
    public void onAdsPlayFailed() {
        // A failed ad starts playback directly rather than resuming.
        playView.getVideoView().startPlayback();
    }

    @Override
    public void onAdsStart() {
        // Treated the same as a play start, which currently does nothing.
        onAdsPlayStart();
    }

    /**
     * While a pre-roll ad covers the player, the player controls stay hidden.
     */
    @Override
    public void onAdsVisibilityChanged(boolean visible) {
        // Only a visible ad acts; hiding the ad does not bring the overlay back.
        if (visible && screenPlayController != null) {
            screenPlayController.hideOverlay(false);
        }
    }

    @Override
    public void onRoomAds(List<RoomAdAttr> adAttrs, int interval) {
        this.playView.setRoomAds(adAttrs,interval);
    }

    @Override
    public void onNativeAds(NativeADDataRef nativeAd, int interval, boolean isShow) {
        if(isShow) {
            if (nativeAd != null) {
                this.infoContainer.getChatFragment().showFloatAd(nativeAd);
                this.playView.showAdsFloat(nativeAd);
            }
        } else {
            floatAds = nativeAd;
            Logger.debug("wangwu", ((Object) ("showFloatAds" + nativeAd + "frequency = " + interval)));
        }
    }

    @Override
    public void onLunboList(List<AppLunbo> lunbos) {
        // The list is handed to the chat fragment on the UI thread, so this callback may be
        // invoked from a background thread.
        runOnUiThread(() -> infoContainer.getChatFragment().showLunboActions(lunbos));
    }

    @Override
    public void onFloatAdsClosed() {

    }

    @Override
    public void onAdsComplete(boolean isNeedRefresh) {
        // Shows the ad saved by onNativeAds; nothing happens if none was saved.
        if(floatAds != null){
            infoContainer.getChatFragment().showFloatAd(floatAds);
            this.playView.showAdsFloat(floatAds);
            Logger.debug("wangwu", ((Object) ("onAdsComplete" + floatAds.toString())));
        }

    }

    @Override
    public void onRoomLottery(int isHadRoomLottery, int lottId) {
        // The lottery callbacks below are ignored while infoContainer is null; each one forwards
        // its payload to the matching info-container method.
        if(infoContainer != null) {
            infoContainer.setRoomLottery(isHadRoomLottery,lottId);
        }
    }

    @Override
    public void onLotStart(RoomLotStart notify) {
        if(infoContainer != null) {
            infoContainer.startLot(notify);
        }
    }

    @Override
    public void onLotChargeValue(RoomLotChargeValue notify) {
        if(infoContainer != null) {
            infoContainer.updateLotCharge(notify);
        }
    }

    @Override
    public void onLotResult(RoomLotResult notify) {
        if(infoContainer != null) {
            infoContainer.showLotResult(notify);
        }
    }

    @Override
    public void onLottoUserDetail(RoomLottoUserDetailModel bean) {
        if(infoContainer != null) {
            infoContainer.showLottoUserDetail(bean);
        }
    }

    @Override
    public void onLottoClose() {
        if(infoContainer != null){
            infoContainer.hideLottoEntry();
        }
    }

    @Override
    public void onLeboStateChanged(boolean isLeboOrVideo) {
        if (isLeboOrVideo) {
            playView.onStateChanged(2);
        } else {
            playView.onStateChanged(2);
        }
    }

    @Override
    public void setBackgroundPlay(boolean isBg) {
        if (playView != null && playView.getVideoView() != null && playView.getVideoView().getVideoView() != null) {
            playView.getVideoView().getVideoView().setBackGrondPlay(isBg);
        }
    }

    /**
     * Ringing or off-hook pauses the stream only if it is playing, and idle resumes it. Idle also
     * arrives when the listener is first registered, so resumePlayer can be called once at
     * startup.
     */
    private void handleCallState(int state, String phoneNumber) {
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                Log.d(TAG, "PhoneStateListener: CALL_STATE_IDLE");
                if (playView != null && playView.getVideoView() != null) {
                    // Repeats the outer null check; either check alone keeps resumePlayer from
                    // dereferencing null.
                    if (playView.getVideoView() != null) {
                        playView.getVideoView().resumePlayer();
                    }
                }
                break;

            case TelephonyManager.CALL_STATE_RINGING:
                Log.d(TAG, "PhoneStateListener: CALL_STATE_RINGING: " + phoneNumber);
                if (playView != null && playView.getVideoView() != null) {
                    if (playView.getVideoView() != null && playView.getVideoView().isVideoPlaying()) {
                        playView.getVideoView().pausePlayer();
                    }
                }
                break;

            case TelephonyManager.CALL_STATE_OFFHOOK:
                Log.d(TAG, "PhoneStateListener: CALL_STATE_OFF_HOOK");
                if (playView != null && playView.getVideoView() != null) {
                    if (playView.getVideoView() != null && playView.getVideoView().isVideoPlaying()) {
                        playView.getVideoView().pausePlayer();
                    }
                }
                break;
        }
    }

    private void enableOrientationListener() {
        if (orientationListener != null) {
            orientationListener.enable();
        }
    }

    private void disableOrientationListener() {
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    /**
     * These helpers forward gift-card actions to the info container and do nothing while it is
     * null.
     */
    private void showGiftCard() {
        if (infoContainer != null) {
            infoContainer.showGiftCard();
        }
    }

    private void hideGiftCard() {
        if (infoContainer != null) {
            infoContainer.hideGiftCard();
        }
    }

    private void setGiftCardVisibility(int visibility) {
        if (infoContainer != null) {
            infoContainer.setVisibleVerGiftCard(visibility);
        }
    }

    private void refreshInfoContainer() {
        if (infoContainer != null) {
            infoContainer.refresh();
        }
    }

    private void addSlidGiftToCard(SlidGiftModel slidGiftModel) {
        if (infoContainer != null) {
            infoContainer.addSlidGift(slidGiftModel);
        }
    }

    private void hideVerSlidGift(SlidGiftModel slidGiftModel) {
        if (infoContainer != null) {
            infoContainer.removeSlidGift(slidGiftModel);
        }
    }

    private void showVerSlidGift(SlidGiftModel slidGiftModel) {
        if (infoContainer != null) {
            infoContainer.addSlidGift(slidGiftModel);
        }
    }

    private void hideVerLiveGifts() {
        if (infoContainer != null) {
            infoContainer.clearSlidGifts();
        }
    }

    @Override
    public void showScreenshotGuide() {
        try {
            // Only in landscape, and only while the "JIEPING_GUIDE_IS_SHOW" flag is "0", is the
            // container hidden and the guide shown; storing "1" makes the guide show once. Any
            // exception is logged so a guide failure cannot break the screen.
            if (isLandscape()) {
                if (TextUtils.equals("0", PreferenceUtil.getInstance("config").getString("JIEPING_GUIDE_IS_SHOW", "1"))) {
                    BroadcastSender.send("BROAD_ACTION_HIDE_HOR_CONTAINER");
                    GuidePopup screenshotGuidePopUp = new GuidePopup(HorLiveActivity.this, screenPlayController);
                    screenshotGuidePopUp.setGuide(false, true,false, -1, R.mipmap.img_screenshot_guide, -1, "", "两指捏合可以快速截屏哦~","");
                    screenshotGuidePopUp.show();
                    PreferenceUtil.getInstance("config").putString("JIEPING_GUIDE_IS_SHOW", "1");
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void onBagInfo(BagInfo bagInfo) {
        // The bag is given to the info container only when its chat fragment exists, but
        // rightDrawerView gets it without a null check.
        if (infoContainer != null && infoContainer.getChatFragment() != null) {
            infoContainer.setBagInfo(bagInfo);
        }
        rightDrawerView.setBagData(bagInfo);
    }

    @Override
    public void onMedalStatus(MedalStatusModel medalBean) {
        if (barrageView != null) {
            barrageView.setMedalStatusModel(medalBean);
        }
    }

    @Override
    public void onFansMedal(SingleFansMedalBean bean) {
        // The medal guide appears only when the user owns the fan medal but is not wearing it; a
        // null bean does nothing.
        if (bean != null && bean.own && !bean.wear) {
            showMedalGuide();
        }
    }

    @Override
    public void onMedalChanged() {
        if (infoContainer != null) {
            infoContainer.refreshMedal();
        }
    }

    @Override
    public void onDanmuColorConfig(DanmuColorConfigModel model) {
        if (barrageView != null) {
            barrageView.setDanmuColorConfig(model);
        }
        // The landscape controller gets the config even when barrageView is null.
        screenPlayController.setDanmuColorConfig(model);
    }

    @Override
    public void onLeboSearchStart() {
        // The popup is updated on the UI thread; findPopup is set only by the
        // ACTION_SHOW_LEBO_FIND_POP broadcast, so these search callbacks need that popup to have
        // been created first.
        runOnUiThread(() -> findPopup.onSearchStart());
    }

    @Override
    public void onCastDevices(List<CastDeviceInfo> castDeviceInfoList) {
        runOnUiThread(() -> findPopup.setDevices(castDeviceInfoList));
    }

    @Override
    public void onLeboConnected() {
        playView.getVideoView().stopVideo();
        findPopup.dismiss();
        if (isLandscape()) {
            if (verPopup == null) {
                verPopup = new VerPopup(playView.getContext(), playView);
            }
            screenPlayController.hideOverlay(false);
            verPopup.show();
        } else {
            if (verStatusPopup == null) {
                verStatusPopup = new VerStatusPopup(this, playView.getContext(), playView, playView.getHeight());
            }
            verStatusPopup.show();
        }
    }

    @Override
    public void onLeboSearchEnd() {
        findPopup.onSearchEnd();
    }

    private void initScreenPlayController() {
        // Runs once: later calls keep the existing controller, so the scope, the data load and the
        // initial horizontal flag are set only the first time.
        if (screenPlayController == null) {
            screenPlayController = playView.getHorScreenPlayController();
            screenPlayController.setSubscribeScope(controllerScope);
            screenPlayController.loadData();
            // Starts horizontal only when DisplayUtil reports full screen; setInputMode then keeps
            // the flag in step with the orientation.
            screenPlayController.setHorizontal(DisplayUtil.isFullScreen());
        }
    }

    private void setInputMode(boolean enterFullScreen) {
        // Leaving full screen closes the settings popup; entering full screen leaves it alone.
        if (settingPopup != null) {
            if (!enterFullScreen) {
                if (settingPopup.isShowing()) {
                    settingPopup.dismiss();
                }
            }
        }
        // The keyboard-hide broadcast and the presenter's landscape flag are sent before any view
        // changes.
        BroadcastSender.send("BROAD_LIVE_HIED_KEYBOAD");
        if( presenter != null ){
            presenter.setLandscape(enterFullScreen);
        }
        // Player, portrait controller, landscape controller, chat, rank panel and noble panel each
        // get the same flag so that they agree on the mode.
        playView.setFullScreen(enterFullScreen);
        verScreenPlayController.setForceHidden(enterFullScreen);
        screenPlayController.setHorizontal(enterFullScreen);
        infoContainer.getChatFragment().setLandscape(enterFullScreen);
        rankFragment.setRankShown(enterFullScreen);
        nobleReceiveFragment.setVisible(enterFullScreen);
        // Full screen stops the center gift animations and shows the sliding gift cards and, if it
        // still has items, the trumpet strip, while the portrait gift card is hidden. Portrait
        // reverses this.
        if (enterFullScreen) {
            giftView.stopGift();
            giftView.setVisibility(View.GONE);
            if (svgGiftView.isAnimating()) {
                svgGiftView.stopAnimation();
                svgGiftView.setVisibility(View.GONE);
            }
            slidGiftContainer.setVisibility(View.VISIBLE);
            if (!trumpetContainer.isFree()) {
                trumpetContainer.setVisibility(View.VISIBLE);
            }
            setGiftCardVisibility(View.GONE);
        } else {
            slidGiftContainer.setVisibility(View.GONE);
            trumpetContainer.setVisibility(View.GONE);
            setGiftCardVisibility(View.VISIBLE);
        }
        // The status bar and the info panel flip together: the panel shows only outside full
        // screen.
        StatusBarUtil.setFullScreen(getWindow(), enterFullScreen);
        setInfoContainerVisible(!enterFullScreen);
        if (enterFullScreen) {
            initScreenPlayController();
        } else {
            StatusBarUtil.showStatusBar(getActivity());
            // The soft-input mode is set 600 ms later in portrait, so the resize behaviour applies
            // only once the layout has settled after the rotation.
            getHandler().postDelayed(
                    () -> getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE),
                    600);
        }
        // 设置礼物卡片的边缘
        setGiftCardTopMargin(enterFullScreen);
    }

    private void setInfoContainerVisible(boolean visible) {
        if (visible) {
            infoContainer.setVisibility(View.VISIBLE);
        } else {
            infoContainer.setVisibility(View.GONE);
        }
    }

    public boolean isLandscape() {
        // Any orientation that is not portrait counts as landscape, including
        // ORIENTATION_UNDEFINED, so the first test is covered by the second.
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE || getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 设置送礼卡片的顶部边缘
     */
    private void setGiftCardTopMargin(boolean enterFullScreen) {
        // Full screen uses a fixed 44 dp; portrait uses giftCardMargin, which is 0 until the
        // margin broadcast arrives.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) slidGiftContainer.getLayoutParams();
        if (enterFullScreen) {
            lp.topMargin = DimenUtils.dp2px(44);
        } else {
            lp.topMargin = giftCardMargin;
        }
        slidGiftContainer.setLayoutParams(lp);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensorManager.registerListener(shakeListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        enableOrientationListener();
        // onPause unregisters EventBus, so this puts it back without risking a double
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (networkStateManager != null) {
            networkStateManager.register();
        }
        if (infoContainer != null) {
            infoContainer.onActivityResume();
        }
        // The rectify view and ad video are shown and started here and hidden and paused in
        // onPause.
        playView.getRectifyView().setShow(true);
        if (playView.getAdsVideoView() != null) {
            playView.getAdsVideoView().start();
        }
        EventLogger.getInstance().onPageStart(logEvent);
        if (barrageView != null) {
            barrageView.refreshDanmuMode();
        }
        screenPlayController.onResume();
        // The background-play notice appears at most once: the flag is stored immediately,
        // whatever the user taps.
        if (FrameApplication.isLiveForeground()) {
            if (!PreferenceUtil.getInstance().getBoolean("hasNotify_backgroundPlay")) {
                DialogUtil.confirm(HorLiveActivity.this, "后台声音播放功能", "您可以在设置页面关闭，非WIFI环境后台播放会消耗流量", "去设置", "知道了").subscribe(integer -> {
                    // A result of -1 from the confirm dialog opens the playback settings screen;
                    // any other value just closes it.
                    if (integer == -1) {
                        startActivity(new Intent(getBaseContext(), PlaySettingActivity.class));
                    }
                });
                PreferenceUtil.getInstance().putBoolean("hasNotify_backgroundPlay", true);
            }
        }
        if (volumeController != null) {
            volumeController.register();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (infoContainer != null) {
            infoContainer.onActivityPause();
        }
        // EventBus handlers stop while the page is paused; onResume registers again.
        EventBus.getDefault().unregister(this);
        sensorManager.unregisterListener(shakeListener);
        disableOrientationListener();
        if (isLandscape()) {
            screenPlayController.setHorizontal(true);
        }
        // The network reminder is dismissed on pause; a later BROAD_ACTION_SHOW_REMINDDIALOG can
        // show a new one.
        if (networkRemindDialog != null) {
            networkRemindDialog.dismiss();
        }
        if (networkStateManager != null) {
            networkStateManager.unregister();
        }
        playView.getRectifyView().setShow(false);
        if (playView.getAdsVideoView() != null) {
            playView.getAdsVideoView().pause();
        }
        EventLogger.getInstance().onPageEnd();
    }

    private void showMedalGuide() {
        if (infoContainer != null) {
            infoContainer.showMedalGuide();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginRequestEvent.Request event) {
        if (!UserCache.isLogin()) {
            LoginActivity.start(this);
        } else {
            P2PMessageActivity.start(this, event.contactId, event.customization, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStickyEvent(LotteryStartEvent event) {
        // Dialogs are skipped once the activity is finishing, because showing a fragment then can
        // fail.
        if (!isFinishing()) {
            LotteryAnimDialog.newInstance(1, infoContainer.getHeight()).show(getSupportFragmentManager(), "");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftEvent event) {
        // Loads the gift image, then floats it from the saved position. The draw is skipped until
        // a location broadcast has set giftY, and load failures are ignored.
        ImageLoader.loadBitmap(event.url, new ImageLoader.ImageLoadCallback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                if (periscopeLayout != null && giftY != 0) {
                    periscopeLayout.showBitmap(bitmap, giftX, giftY);
                }
            }

            @Override
            public void onFailed() {
            }
        });
    }

    @Override
    protected void clickView(View v) {
        // Only a click on the rank panel is handled, and it hides the panel if it is visible.
        switch (v.getId()) {

            case R.id.rank_frg:
                if (rankFragment.getVisibility() == View.VISIBLE) {
                    rankFragment.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // An empty fragment transaction is committed with state loss allowed, but only while the
        // activity is not finishing, before the state is saved.
        if (!isFinishing()) {
            getSupportFragmentManager().beginTransaction().commitAllowingStateLoss();
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In landscape the drawers are unlocked only when gestures are enabled; otherwise the
        // current lock mode is kept. Portrait always locks them closed, and either branch then
        // re-lays out through setInputMode.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (isGestureEnabled()) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }
            setInputMode(true);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            setInputMode(false);
        }
        if (isLandscape()) {
            // The gesture guide follows the same pattern as the other guides: it shows only when
            // the flag is "0", then stores "1".
            if (TextUtils.equals("0", PreferenceUtil.getInstance("config").getString("GUSTURE_GUIDE_IS_SHOW", "1"))) {
                BroadcastSender.send("BROAD_ACTION_HIDE_HOR_CONTAINER");
                GuidePopup guidePopup = new GuidePopup(HorLiveActivity.this, screenPlayController);
                guidePopup.setGuide(true, true,true, R.mipmap.img_slide_left_guide, R.mipmap.img_double_click_guide,
                        R.mipmap.img_slide_right_guide, "调出直播列表层", "双击退出全屏", "调出礼物层");
                guidePopup.show();
                PreferenceUtil.getInstance("config").putString("GUSTURE_GUIDE_IS_SHOW", "1");
            }
        }
    }

    /**
     * Both panels are found in initAllWidget, and setInputMode and onAnchorInfo use them without
     * null checks.
     */
    private HorRankFragment rankFragment;
    private HorEntireNobleReceiveFragment nobleReceiveFragment;

    protected void onInitFinished() {
    }

    @Override
    public void onRoomInfo(RoomInfoModel room) {
        // The first room load follows the same path as a switch, but without a new page record.
        updatePlayerWithRoom(room);
    }

    @Override
    public void onRoomSwitched(RoomInfoModel room) {
        // The current page record is closed before logEvent is rewritten for the new room, so each
        // room gets its own start and end; number and category are turned into strings by
        // concatenation.
        EventLogger.getInstance().onPageEnd();
        String rid = room.roomid;
        String no = "" + room.no;
        String roomCate = "" + room.category_id;
        logEvent.url = getString(R.string.url_room) + rid;
        logEvent.no = no;
        logEvent.rid = rid;
        logEvent.rcat = roomCate;
        EventLogger.getInstance().onPageStart(logEvent);
        updatePlayerWithRoom(room);
    }

    private void updatePlayerWithRoom(RoomInfoModel room) {
        // Room info goes to both controllers, the player and the info container; the stream URL is
        // set only when allowed to play.
        if (!isFinishing()) {
            initScreenPlayController();
            screenPlayController.setRoomInfoModel(room);
            verScreenPlayController.setRoomInfoModel(room);
            this.playView.setRoomInfoModel(room);
            this.infoContainer.setRoomInfoModel(room);
            // Plays when the page is visible, or when background play is on and no ad video is
            // playing. For example, a hidden page with background play on and an ad running gets
            // no URL.
            boolean isAllPlay = isVisible() || (presenter.isBackgroundPlay() && !(playView.getAdsVideoView() != null && playView.getAdsVideoView().isPlaying()));
            if (isAllPlay) {
                playView.getVideoView().setPlayUrl(room.getMainPlayPair());
            }
        }
    }

    @Override
    public void onRoomLines(RoomLinesModel lines) {
        // Unlike updatePlayerWithRoom, a new line is loaded in the background without checking for
        // a running ad.
        if (!isFinishing() && (isVisible() || presenter.isBackgroundPlay())) {
            playView.getVideoView().setPlayUrl(lines.getMainPlayUrl());
        }
    }

    @Override
    public void onRoomLinesFailed() {
    }

    @Override
    public void onGiftConfigs(List<GiftConfig> giftConfigsList) {
        // The lists are compared with containsAll in both directions, so they are compared as
        // sets: [a,b] against [b,a], or [a,a,b] against [a,b], triggers nothing. A null list
        // always clears the stored gifts and pushes the empty list.
        if (giftConfigsList == null || !giftConfigsList.containsAll(giftConfigs) || !giftConfigs.containsAll(giftConfigsList)) {
            giftConfigs.clear();
            if (giftConfigsList != null) {
                giftConfigs.addAll(giftConfigsList);
            }
            if (infoContainer != null && infoContainer.getChatFragment() != null) {
                infoContainer.setGiftData(giftConfigs);
            }
            if (rightDrawerView != null) {
                rightDrawerView.setGiftData(giftConfigs);
            }
        }
    }

    @Override
    @DebugLog
    public void onSlidGiftAdd(SlidGiftModel model) {
        // In landscape, gifts go to the sliding container only while it is visible, and otherwise
        // they are dropped; portrait routes them to the info container's card instead.
        if (isLandscape()) {
            if (slidGiftContainer != null && slidGiftContainer.getVisibility() == View.VISIBLE) {
                slidGiftContainer.showGift(model);
            }
        } else {
            showVerSlidGift(model);
        }
    }

    @Override
    public void onSlidGiftHide(SlidGiftModel model) {
        if (isLandscape()) {
            if (slidGiftContainer != null && slidGiftContainer.getVisibility() == View.VISIBLE) {
                slidGiftContainer.hideGift(model);
            }
        } else {
            hideVerSlidGift(model);
        }
    }

    @Override
    public void onSlidGiftUpdate(SlidGiftModel model) {
        // In portrait an update re-adds the model to the card, the same call used for a new gift.
        if (isLandscape()) {
            if (slidGiftContainer != null && slidGiftContainer.getVisibility() == View.VISIBLE) {
                slidGiftContainer.showGift(model);
            }
        } else {
            addSlidGiftToCard(model);
        }
    }

    @Override
    public void onSlidGiftClear() {
        // The landscape container is cleared only when visible, while the portrait card is always
        // cleared.
        if (slidGiftContainer != null && slidGiftContainer.getVisibility() == View.VISIBLE) {
            slidGiftContainer.clearGifts();
        }
        hideVerLiveGifts();
    }

    @Override
    public void onGiftAnimClear() {
        // Drops queued frame animations and hides the SVGA view; an SVGA animation already running
        // is not stopped here.
        giftView.clearQueue();
        svgGiftView.setVisibility(View.GONE);
    }

    @Override
    public void onClearScreen() {
        // Clearing the screen hides the landscape overlay and empties the info container.
        if (screenPlayController != null) {
            screenPlayController.hideOverlay(true);
        }
        if (infoContainer != null) {
            infoContainer.clearScreen();
        }
    }

    @Override
    public void onNobleRoomEnter(NobleRoomEnterModel model) {
        if (infoContainer != null) {
            infoContainer.showNobleEnter(model);
        }
    }

    @Override
    public void onFocusList(List<Live> listBeans) {
        leftDrawerView.setFocusList(listBeans);
    }

    @Override
    public void onAnchorInfo(AnchorInfoModel model) {
        infoContainer.setAnchorInfo(model);
        screenPlayController.setAnchorInfo(model);
        nobleReceiveFragment.setAnchorInfo(model);
        anchorInfo = model;
    }

    @Override
    public void onRoomAdsBean(RoomAdsBean roomAdsModel) {
        infoContainer.setRoomAds(roomAdsModel);
    }

    @Override
    public void onRoomAdsFailed() {
    }

    @Override
    public void onLiveRoomAds(LiveRoomAds roomAds) {
        infoContainer.setVerLiveAds(roomAds);
    }

    @Override
    public void onRecommendList(List<RecommendLiveData> recommendLiveDatas) {
        leftDrawerView.setRecomendList(recommendLiveDatas);
    }

    @Override
    public void onAnchorLeave() {
        Logger.info(TAG, "主播暂离");
        // The state codes passed to the player here and in the next two callbacks are used as they
        // stand; on a close, the video view is shut first and the state is set after.
        playView.onStateChanged(4);
    }

    @Override
    public void onAnchorBack() {
        Logger.info(TAG, "主播回来");
        playView.onStateChanged(2);
    }

    @Override
    public void onAnchorClose() {
        Logger.info(TAG, "主播关播");
        playView.getVideoView().closeForAnchor();
        playView.onStateChanged(3);
    }

    @Override
    public void onGiftAnim(GiftAnimEvent event) {
        // No gift animation plays in full screen or before initAllWidget has created the animator.
        if (DisplayUtil.isFullScreen() || giftAnimator == null) {
            return;
        }
        giftAnimator.play(event);
    }

    @Override
    public void onNobleOpen(int backgroundNumber, String defaultNumber, int medalLevel) {
        if (nobleOpenView != null) {
            // The two numeric values are sent as strings, and the two null arguments are left
            // empty.
            nobleOpenView.playFull(String.valueOf(backgroundNumber), null, null, defaultNumber, String.valueOf(medalLevel));
        }
    }

    @Override
    public void onBackPressed() {
        if (verPopup != null && verPopup.isShowing()) {
            BroadcastSender.send("BROAD_ACTION_HOR_HIDDEN");
            verPopup.dismiss();
            // The portrait status popup is asked for 50 ms after the landscape casting popup is
            // dismissed, so the two popups do not overlap.
            getHandler().postDelayed(() -> {
                BroadcastSender.send("ACTION_LEBO_VER_STATUS_POP_SHOW");
            },50);
        } else if (screenPlayController != null && screenPlayController.onBackPressed()) {
            return;
        } else if (infoContainer != null && infoContainer.handleBackPressed()) {
            return;
        } else if (infoContainer != null && infoContainer.isWebFullScreen()) {
            infoContainer.exitWebFullScreen();
        } else {
            if( presenter != null ){
                presenter.onLeaveRoom();
            }
            super.onBackPressed();
        }
    }

    /**
     * Actions registered through BroadcastSender arrive here and take the same path as the
     * screen's other broadcasts.
     */
    @Override
    public void onReceive(String action, Intent data) {
        // Both routes end up in onReciver.
        onReciver(action, data);
    }

    @Override
    public void onReciver(String type, Intent intent) {
        // The base class handles the action first; the switch below adds this screen's actions,
        // and any action not listed is ignored here.
        super.onReciver(type, intent);
        switch (type) {
            case "BROAD_GESTURE_SWITCH_CHANGED":
                if (isLandscape()) {
                    if (isGestureEnabled()) {
                        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    } else {
                        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    }
                } else {
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }
                break;
            case "BROAD_ACTION_GET_VER_CARDVIEW_MARGIN":
                // 获取竖播礼物卡片距离顶部的距离，并在从横屏切换回竖屏时，使用该margin恢复礼物卡片
                giftCardMargin = intent.getIntExtra("intent_key", 0);
                setGiftCardTopMargin(false);
                break;
            case "BROAD_ACTION_GIFTCARD_OPEN":
                // Opening and closing the gift card also resumes or suppresses the sliding
                // container, the same pairing used at startup.
                showGiftCard();
                slidGiftContainer.resumeShowing();
                break;
            case "BROAD_ACTION_GIFTCARD_CLOSE":
                hideGiftCard();
                slidGiftContainer.suppressAll();
                break;
            case "BROAD_ACTION_SHOW_MORE":
                break;
            case "BROAD_ACTION_SHOW_REMINDDIALOG":
                showNetworkRemindDialog();
                break;
            case "ACTION_HOR_SETTING":
                // A new settings popup replaces the field each time; finish() dismisses whichever
                // one is current.
                settingPopup = new SettingPopup(this, leftDrawerView);
                // Showing is posted to the drawer view so it runs after the current pass, and it
                // is skipped if the activity started finishing in between.
                leftDrawerView.post(() -> {
                    if (!getActivity().isFinishing()) {
                        settingPopup.showAtLocation(leftDrawerView, Gravity.RIGHT, 0, 0);
                    }
                });
                break;
            case "ACTION_HOR_MENU":
                drawerLayout.openDrawer(Gravity.LEFT);
                break;
            case "BROAD_ACTION_SHOW_GIFT_VIEW":
                rightDrawerView.showGift();
                drawerLayout.openDrawer(Gravity.RIGHT);
                break;
            case "BROAD_ACTION_FOCUS_CHANGE":
                // The focus list is reloaded only when the extra is true; a missing extra counts
                // as false.
                boolean isNeedChangFocusList = intent.getBooleanExtra("is_need_change_focus_list", false);
                if (isNeedChangFocusList) {
                    presenter.refreshFocusList();
                }
                break;
            case "ACTION_CLOSE_DRAWER_LAYOUT_RIGHT":
                drawerLayout.closeDrawer(Gravity.RIGHT);
                break;
            case "BROAD_ACTION_SHOW_GUESS_VIEW":
                // The guess page opens only when the "guess_switch" preference is true; a missing
                // value means false.
                if (PreferenceUtil.getInstance().getBoolean("guess_switch")) {
                    rightDrawerView.showGuess();
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
                break;
            case "ACTION_SHOW_LEBO_FIND_POP":
                //展示乐播面板
                String type_hor_or_ver_lebo_enter = intent.getStringExtra("INTENT_HOR_OR_VER_POP");
                findPopup = new FindLeboPopup(getApplicationContext(), verScreenPlayController, type_hor_or_ver_lebo_enter);
                findPopup.show();
                //开始搜索
                presenter.startLeboSearch();
                break;
            case "ACTION_LEBO_LINK_EQUIPMENT":
                // The selected index is passed on as is; a missing extra gives -1.
                int selected = intent.getIntExtra("INTENT_LEBO_LIST_SELECTED", -1);
                presenter.connectLeboDevice(selected);
                break;
            case "ACTION_LEBO_VER_STATUS_POP_SHOW":
                if (verStatusPopup == null) {
                    verStatusPopup = new VerStatusPopup(this, playView.getContext(), playView, playView.getHeight());
                }
                verStatusPopup.show();
                break;
            case "BROAD_ACTION_SHOW_GIFT_LOC":
                // The position saved here is read by the GiftEvent handler; a broadcast without
                // extras resets it to (0, 0), which turns floating gifts off.
                giftX = intent.getIntExtra("intent_gift_locx", 0);
                giftY = intent.getIntExtra("intent_gift_locy", 0);
                break;
            case "BROAD_LIVE_PLAYER_START":
                this.startPlayer();
                break;
            case "BROAD_REMOVE_VIEWPAGER_MOVE_EVENT":
                // LOCK_MODE_UNDEFINED lets the drawers fall back to their layout-defined lock mode
                // while a pager handles the swipe; the matching add event restores the gesture
                // rule.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED);
                break;
            case "BROAD_ADD_VIEWPAGER_MOVE_EVENT":
                if (isLandscape() && isGestureEnabled()) {
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                } else {
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }
                break;
            case "BROAD_NoBLE_GOTO_IPOPOVER":
                User who;
                // The noble intro names the anchor when onAnchorInfo has run; otherwise it builds
                // a user from the room number only.
                if (anchorInfo != null) {
                    who = new User(anchorInfo.uid, anchorInfo.nickname, anchorInfo.no);
                } else {
                    who = new User(getRoomNo());
                }
                new NobleIntroDialog(getActivity(), who).show();
                break;
            case "BROAD_FINISH_COUNTDOWN":
                // When the sleep countdown finishes, its timer is cancelled, the presenter leaves
                // the room and the activity closes. Nothing happens if the settings popup or its
                // countdown text is missing.
                if (settingPopup != null) {
                    CountDownText countDownText = settingPopup.getCountDownText();
                    if (countDownText != null) {
                        countDownText.cancelTimer();
                        countDownText.setText("");
                        if( presenter != null ){
                            presenter.onLeaveRoom();
                        }
                        if (!isFinishing()) {
                            finish();
                        }
                    }
                }
                break;
        }
    }

    public void showNetworkRemindDialog() {
        if (!isFinishing()) {
            // A new dialog is shown only when none exists or the previous one is not visible, so
            // repeated broadcasts do not stack dialogs. It cannot be cancelled by back or outside
            // touch.
            if (networkRemindDialog == null || !networkRemindDialog.isVisible()) {
                networkRemindDialog = new NewRemindNetworkDialog();
                FragmentActivity activity = (FragmentActivity) getActivity();
                FragmentManager fm = activity.getSupportFragmentManager();
                networkRemindDialog.show(fm, "");
                networkRemindDialog.setCancelable(false);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is checked. Returning true consumes the touch, so a tap outside the
        // active barrage input or outside the web full-screen button closes it without also
        // reaching the view underneath.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (barrageView != null && isTouchOutsideBarrage(barrageView, event)) {
                barrageView.hidePanels();
                return true;
            }
            if (isTouchOutsideFullScreen(event)) {
                infoContainer.exitWebFullScreen();
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }


    /**
     * 判断点击位置是否在弹幕输入以外的区域
     */
    private boolean isTouchOutsideBarrage(SendBarrageView barrageView, MotionEvent event) {
        // Only an active input can be touched outside; otherwise the result is false.
        if (barrageView.isInputActive()) {
            int[] position = {0, 0};
            barrageView.getLocationInWindow(position);
            int top = position[1];
            int bottom = top + barrageView.getHeight();
            int left = position[0];
            int right = left + barrageView.getWidth();
            // Bounds are strict. With the view at left 0, top 1000 and size 1080 by 150, a touch
            // at y 900 or exactly at y 1000 counts as outside, while y 1075 is inside.
            if (!(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断点击位置是否在全屏以外的区域
     */
    private boolean isTouchOutsideFullScreen(MotionEvent event) {
        if (infoContainer != null) {
            View ivFullScreenAction = infoContainer.getWbFullScreenAction();
            // Only a button that is shown, with all its ancestors visible, is tested, using the
            // same strict window-bounds comparison as the barrage check.
            if (ivFullScreenAction != null && ivFullScreenAction.isShown()) {
                int[] position = {0, 0};
                ivFullScreenAction.getLocationInWindow(position);
                int top = position[1];
                int bottom = top + ivFullScreenAction.getHeight();
                int left = position[0];
                int right = left + ivFullScreenAction.getWidth();
                if (!(event.getX() > left && event.getX() < right
                        && event.getY() > top && event.getY() < bottom)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (playView != null) {
            if (playView.getAdsVideoView() != null) {
                playView.getAdsVideoView().release();
            }
            if (playView.getVideoView() != null) {
                playView.getVideoView().release();
            }
        }
        if (volumeController != null) {
            volumeController.unregister();
        }
        if (infoContainer != null) {
            infoContainer.onActivityDestroy();
        }
        if (drawerLayout != null) {
            drawerLayout.removeDrawerListener(drawerListener);
        }
        if (playView != null) {
            playView.releaseBroadcast();
        }
        if (networkStateManager != null) {
            networkStateManager.unregister();
        }
        unregisterPhoneListener();
        if (broadCastReceiver != null) {
            broadCastReceiver.unregister();
            broadCastReceiver = null;
        }
        // Only this activity's own callback is cleared; a room started since has rebound it.
        NetworkRemindManager remindManager = NetworkRemindManager.getInstance();
        // The listener is cleared only when its weak reference still points to this instance, so a
        // room started in the meantime keeps its own binding.
        if (remindManager.dialog != null && remindManager.dialog.listener != null
                && remindManager.dialog.listener.get() == this) {
            remindManager.dialog.setListener(null);
        }
        ShareDialogBuilder.release(this);
        if (giftAnimator != null) {
            giftAnimator.release();
        }
        controllerScope.unsubscribeAll();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The presenter adjusts the volume for the two volume keys, and the event still goes to
        // super, so the usual key handling runs after.
        switch (keyCode) {
            //button keyboard
            case KeyEvent.KEYCODE_VOLUME_UP: {
                presenter.adjustVolume(true);
                break;
            }
            //button keyboard
            case KeyEvent.KEYCODE_VOLUME_DOWN: {
                presenter.adjustVolume(false);
                break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Logs the top activity's class name each time the activity starts.
        Logger.debug((Object) ("s1:" + getTopActivityName()));
    }

    private String getTopActivityName() {
        String topActivityClassName = null;
        ActivityManager activityManager = (ActivityManager) (this.getSystemService(Context.ACTIVITY_SERVICE));
        // Only the first task is read; an empty list, or a missing entry, returns null.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
            ActivityManager.RunningTaskInfo taskInfo = runningTaskInfos.get(0);
            if (taskInfo != null) {
                ComponentName runningTopActivity = taskInfo.topActivity;
                topActivityClassName = runningTopActivity.getClassName();
            }
        }
        return topActivityClassName;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK gets the result so that share flows started from this screen can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onUserEnter(User user) {
        // The view is looked up again if the field is empty; users are queued for display with
        // left-to-right text on API 17 and later.
        if (roomEnterNotify == null) {
            roomEnterNotify = (RoomEnterNotifyNewView) findViewById(R.id.room_enter_notify);
        }
        if (roomEnterNotify != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                roomEnterNotify.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
            roomEnterNotify.enqueue(user);
        }
    }

    @DebugLog
    @Override
    public void onMount(String mountId) {
        // Same lazy lookup as the enter notice; the mount plays with both extra arguments left
        // null.
        if (mountView == null) {
            mountView = (MountView) findViewById(R.id.mount_view);
        }
        if (mountView != null) {
            mountView.playMount(mountId, null, null);
        }
    }

    @DebugLog
    @Override
    public void onSvgaMount(InputStream is, String mountId) {
        // Parses the stream into the SVGA view with the mount's sound file; parse errors are
        // logged and no animation plays.
        if (svgMountView == null) {
            svgMountView = (SVGAImageView) findViewById(R.id.svg_mount_view);
        }
        if (svgMountView != null) {
            SVGAParser svgaParser = new SVGAParser(this);
            try {
                svgaParser.parse(is, "", new SvgPlayerCallback(svgMountView, MountResourceCache.getSoundFile(FrameApplication.getContext(), mountId)));
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
        }
    }

    public String getRoomId() {
        // These getters return "" or 0 before the presenter exists, so callers such as
        // checkNobleForbid compare against those defaults.
        return presenter == null ? "" : presenter.getRoomId();
    }

    public int getRoomNo() {
        return presenter == null ? 0 : presenter.getRoomNo();
    }

    public String getRoomCategory() {
        return presenter == null ? "" : presenter.getRoomCategory();
    }

    @Override
    public void startPlayer() {
        // Clears the user-closed flag, creates the shared reminder dialog on first use and binds
        // it to this activity before showing it. onDestroy later unbinds it only if it still
        // points here.
        if (!isFinishing()) {
            NetworkRemindManager loginPromptDialog = NetworkRemindManager.getInstance();
            loginPromptDialog.closedByUser = false;
            if (loginPromptDialog.dialog == null) {
                loginPromptDialog.dialog = new NewRemindNetworkDialog();
            }
            loginPromptDialog.dialog.setListener(this);
            loginPromptDialog.show(this, getSupportFragmentManager());
        }
    }

    @Override
    public void onTrumpetCount(TrumpetCountModel.DataBean bean) {
        if (barrageView != null) {
            barrageView.setTrumpetCount(bean);
        }
        // The landscape controller gets the count even when barrageView is null.
        screenPlayController.setTrumpetCount(bean);
    }

    @Override
    public void onNobleListNotify(NobleListNotify body) {
        // The count goes to the info container only when non-null, but the noble panel gets it in
        // either case.
        if (body.noblemanCount != null) {
            getInfoContainer().setNobleCount(body.noblemanCount);
        }
        if (nobleReceiveFragment != null) {
            nobleReceiveFragment.updateCount(body.noblemanCount);
        }
    }

    @Override
    public void onNobleList(List<NobleBean.ListBean> nobleBeanList) {
        if (infoContainer != null) {
            infoContainer.setNobleList(nobleBeanList);
        }
        if (nobleReceiveFragment != null) {
            nobleReceiveFragment.updateNobleList(nobleBeanList);
        }
    }

    @Override
    public void onHorn(HornModel model) {
        // The landscape strip is made visible only in landscape, but the horn is queued there in
        // every orientation; the chat fragment's trumpet view is always shown and bound.
        if (trumpetContainer.getVisibility() != View.VISIBLE) {
            if (isLandscape()) {
                trumpetContainer.setVisibility(View.VISIBLE);
            }
        }
        trumpetContainer.addHorn(model);
        if (infoContainer.getChatFragment().getTrumpetContainer().getVisibility() != View.VISIBLE) {
            infoContainer.getChatFragment().getTrumpetContainer().setVisibility(View.VISIBLE);
        }
        infoContainer.getChatFragment().getTrumpetContainer().bindModel(model);
    }

    @Override
    public void onNobleRefresh(boolean isNeedRefresh) {
        // Both noble views get the same refresh flag, each only if present.
        if (infoContainer != null) {
            infoContainer.refreshNoble(isNeedRefresh);
        }
        if (nobleReceiveFragment != null) {
            nobleReceiveFragment.refreshNoble(isNeedRefresh);
        }
    }

    /**
     * Static and holding only a weak reference, so the listener registered with the telephony
     * service does not keep a destroyed activity alive.
     */
    private static class PhoneCallListener extends PhoneStateListener {
        private WeakReference<HorLiveActivity> activityRef;

        public PhoneCallListener(HorLiveActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Once the activity has been collected, call-state changes are dropped.
            if (this.activityRef != null) {
                HorLiveActivity activity = activityRef.get();
                if (activity != null) {
                    activity.handleCallState(state, incomingNumber);
                }
            }
        }
    }
}

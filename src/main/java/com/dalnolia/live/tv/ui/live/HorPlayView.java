/*
 * Hosts the live-room video player with its gesture, danmu and advertising overlays. initView
 * inflates the layout, starts the live QMVideoView and wires a GestureDetector whose scroll
 * handling changes stream volume on the right side and window brightness on the left, only in full
 * screen with the lock off. Broadcast actions registered through registerBroadcast drive danmu
 * visibility and position, quality switches and teardown, all handled in onReceive. showAds pauses
 * the live stream, plays ads through AdsPresenter, counts their summed duration down on background
 * threads, then finishAds resumes the live stream. Player state codes from both the live and ad
 * video views arrive in onStateChanged, which toggles the loading, paused and host-coming overlays
 * and advances the ads.
 */
package com.dalnolia.live.tv.ui.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorletec.nativead.LorletecNativeAd;
import com.lorletec.nativead.NativeADDataRef;
import com.sylarix.utils.image.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.analytics.EventLogger;
import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.dalnolia.live.tv.boradcast.BroadcastSender;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;
import com.dalnolia.live.tv.model.DanmuSettingModel;
import com.dalnolia.live.tv.model.LogEventModel;
import com.dalnolia.live.tv.model.RoomInfoModel;
import com.dalnolia.live.tv.model.VideoQualityModel;
import com.dalnolia.live.tv.presenter.AdsPresenter;
import com.dalnolia.live.tv.ui.live.danmu.QMDanmuView;
import com.dalnolia.live.tv.ui.live.danmu.QMVerColorDanmuView;
import com.dalnolia.live.tv.ui.live.danmu.QmGiftDanmuView;
import com.dalnolia.live.tv.ui.live.gesture.ScaleGestureListener;
import com.dalnolia.live.tv.ui.live.horlivefragment.ChatFragment;
import com.dalnolia.live.tv.ui.popupwindow.RoomSharePopup;
import com.dalnolia.live.tv.ui.widgets.RecordResIDImageView;
import com.dalnolia.live.tv.ui.widgets.qmvideo.QMAdsVideoView;
import com.dalnolia.live.tv.ui.widgets.qmvideo.QMVideoView;
import com.dalnolia.live.tv.view.ViewActionListener;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.cydezo.lib.util.BitmapUtil;
import com.cydezo.lib.util.DisplayUtil;
import com.cydezo.lib.util.PreferenceUtil;
import com.cydezo.lib.widget.monindicator.MonIndicator;
import com.util.share.UmengShareData;
import com.util.share.UmengShareType;
import com.obrora.FixProportionFrameLayout;

import java.text.DecimalFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;

import la.ixlevel.live.proto.gateway.RoomAdAttr;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.live_room.widget.LiveRectifyView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Listens to its own clicks and touches, to broadcasts, and to state changes from two video view
 * types; the live player and the lazily inflated ad player both report to the same onStateChanged.
 */
public class HorPlayView extends FrameLayout implements View.OnClickListener, View.OnTouchListener, BroadcastListener, QMVideoView.OnChangeStateListener, com.cydezo.biz.widget.video.QMVideoView.OnStateChangeListener, ViewActionListener {

    private static final String TAG = "HorPlayView";
    /**
     * State codes compared in onStateChanged; STATE_LOADING is also pushed into the live player
     * through notifyState at start-up, on a quality change and after a layout change while
     * loading.
     */
    private static final int STATE_LOADED = 0x02;
    private static final int STATE_LOADING = 0x01;
    private static final int STATE_NONE = 0x00;
    private static final int HOST_COMING_RES = R.mipmap.host_coming;
    private static final int STATE_HOST_COMING = 0x03;
    private static final int STATE_PAUSED = 0x04;
    private static final int STATE_START = 0x05;
    // 底部
    public static final int MODE_BOTTOM = 0x01;
    // 顶部
    public static final int MODE_TOP = 0x02;
    /**
     * Set only by setFullScreen; together with the screen-lock flag it decides whether volume and
     * brightness gestures run and whether the floating ad may be visible.
     */
    private boolean isFullScreen = false;
    private GestureDetector gestureDetector;
    private RecordResIDImageView loadingImage;
    private Animation loadingAnim;
    private MonIndicator loadingIndicator;
    private TextView zhuboRunText;
    private TextView zhuboPauseText;
    private RecordResIDImageView pauseImageView;
    private FrameLayout adsTopLayout;
    private TextView anchorLeavedText;
    private View soundLayout;
    private TextView soundText;
    private ImageView soundIcon;
    /**
     * Window brightness as a fraction from 0 to 1, the form
     * WindowManager.LayoutParams.screenBrightness takes; startBrightness holds the same level on a
     * 0 to 255 scale.
     */
    private float brightness;
    private float startBrightness;                    // 开始的亮度
    private LiveRectifyView rectifyView;
    /**
     * Captured in onDown so each scroll changes volume relative to where the gesture began instead
     * of adding up across onScroll calls.
     */
    private int startVolume;
    private int maxVolume;
    /**
     * Divisor for both gestures, so dragging one screen width changes volume by maxVolume steps or
     * brightness by the full 255 range.
     */
    private int screenWidth;
    private ImageView backButton;
    private ImageView shareButton;
    private QMVideoView videoView;
    private UmengShareData shareData = new UmengShareData();
    private ImageView watermarkView;
    private QMDanmuView danmuView;
    private QmGiftDanmuView giftDanmuView;
    private QMVerColorDanmuView verColorDanmuView;
    private DanmuSettingModel danmuSetting;
    /**
     * Created by registerBroadcast and null until then, which releaseBroadcast checks before
     * unregistering.
     */
    private ListBroadCastReceiver receiver;
    private ImageView adsFloatCloseButton;
    private AdsPresenter adsPresenter;
    private RelativeLayout adsRootLayout;
    private RelativeLayout adsFloatLayout;
    private SimpleDraweeView adsFloatImage;
    private ChatFragment.AdsCompleteListener adsFloatShowListener;
    private ChatFragment.AdsClickListener adsFloatClickListener;
    /**
     * Records that a floating ad image loaded and was not closed, so setFullScreen can show it
     * again after returning to full screen.
     */
    private boolean adsFloatShown = false;
    /**
     * Remaining seconds of the whole ad session, summed in showAds and decremented by the
     * countdown; the image-ad thread also reads it to stop early once it reaches zero.
     */
    private int adsCountdown;
    /**
     * Non-null while a countdown runs; startCountdown starts a thread only when it is null, and
     * stopAds or finishAds clear it.
     */
    private Thread countdownThread;
    private TextView countDownText;
    private QMAdsVideoView adsVideoView;
    private ImageView adsFullscreenButton;
    private SimpleDraweeView adsImageView;
    private ImageView adsSoundButton;
    private Button clickDetailButton;
    private VerScreenPlayController verScreenController;
    private HorScreenPlayController horScreenController;
    private ScaleGestureDetector scaleDetector;
    private AudioManager audioManager;
    /**
     * Guards showAds so a second list is ignored until finishAds clears the flag after the current
     * session.
     */
    private boolean adsShowing = false;
    private OnAdsStateChangedListener adsStateListener;
    /**
     * Supplied by setContext and used as the window owner when the brightness gesture changes
     * screen brightness.
     */
    private HorLiveActivity liveActivity;
    /**
     * Shared by the volume and brightness feedback; each adjustment removes all pending callbacks
     * before posting a new two-second hide, so the indicator stays up while the finger keeps
     * moving.
     */
    private android.os.Handler handler;

    /**
     * Edit mode skips initView, so layout previews render the bare frame without starting playback
     * or reading preferences.
     */
    public HorPlayView(Context context) {
        super(context);
        if (!this.isInEditMode()) {
            initView(context);
        }
    }

    public HorPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!this.isInEditMode()) {
            initView(context);
        }
    }

    public HorPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!this.isInEditMode()) {
            initView(context);
        }
    }

    /**
     * Passes the event on unchanged and logs the action together with whether the children
     * consumed it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean b = super.dispatchTouchEvent(ev);
        Logger.debug("HorPlayView_action:" + ev.getAction() + "_b:" + b);
        return b;
    }

    /**
     * Reports unlocked whenever the view is not hosted by HorLiveActivity.
     */
    private boolean getLockStatus() {
        if (getContext() instanceof HorLiveActivity) {
            return ((HorLiveActivity) getContext()).isScreenLocked();
        }
        return false;
    }

    /**
     * Gestures run only in full screen with the lock off; the lock can only take effect when
     * hosted by HorLiveActivity.
     */
    private boolean isGestureEnabled() {
        return isFullScreen && !getLockStatus();
    }

    /**
     * Inflates layout_play into this frame, finds the child views, wires click and touch listeners
     * and reads stored settings; the live player is started here and put into the loading state
     * near the end.
     */
    private void initView(final Context context) {
        handler = new android.os.Handler();
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Read once; setVolume scales and clamps against this maximum.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // A stored light of -1 counts as unset and becomes 125 on the 0 to 255 scale; 0.003921569
        // is 1/255, so 125 maps to a window brightness of about 0.49.
        startBrightness = PreferenceUtil.getInstance("Constant").getFloat("light") == -1 ? 125 : PreferenceUtil.getInstance("Constant").getFloat("light");
        brightness = startBrightness * 0.003921569f;
        LayoutInflater.from(context).inflate(R.layout.layout_play, this);
        // 获取加载动画
        loadingAnim = AnimationUtils.loadAnimation(context, R.anim.loading_rotate);
        videoView = (QMVideoView) findViewById(R.id.vv_thelive_video);
        videoView.start();
        videoView.setOnChangeStateListener(this);
        verScreenController = (VerScreenPlayController) findViewById(R.id.screen_controller);
        horScreenController = (HorScreenPlayController) findViewById(R.id.play_hor_controller);
        rectifyView = (LiveRectifyView) findViewById(R.id.rectify_view);
        loadingImage = (RecordResIDImageView) findViewById(R.id.iv_video_loading);
        danmuView = (QMDanmuView) findViewById(R.id.danmu_view);
        giftDanmuView = (QmGiftDanmuView) findViewById(R.id.danmu_gift_view);
        verColorDanmuView = (QMVerColorDanmuView) findViewById(R.id.ver_color_danmu_view);
        zhuboRunText = (TextView) findViewById(R.id.tv_zhubo_run);
        loadingIndicator = (MonIndicator) findViewById(R.id.monindicators);
        zhuboPauseText = (TextView) findViewById(R.id.tv_zhubo_pause);
        pauseImageView = (RecordResIDImageView) findViewById(R.id.iv_video_pause);
        backButton = (ImageView) findViewById(R.id.iv_thelive_back);
        shareButton = (ImageView) findViewById(R.id.iv_share);
        adsFloatLayout = (RelativeLayout) findViewById(R.id.rl_ads_float);
        adsFloatImage = (SimpleDraweeView) findViewById(R.id.iv_ads_float);
        adsFloatCloseButton = (ImageView) findViewById(R.id.iv_ads_float_close);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        adsFloatCloseButton.setOnClickListener(this);
        adsFloatImage.setOnClickListener(this);
        // Gives the loading indicator five colour entries, all the same value.
        loadingIndicator.setColors(new int[]{0xfffe655e, 0xfffe655e, 0xfffe655e, 0xfffe655e, 0xfffe655e});
        // Runs after danmuView is found, because it changes that view's margins.
        applyDanmuSetting();
        soundLayout = findViewById(R.id.ll_sound);
        soundIcon = (ImageView) findViewById(R.id.iv_sound);
        soundText = (TextView) findViewById(R.id.tv_sound);
        // The detector is fed from onTouch, which the touch layout and the gift danmu view route
        // here.
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
                PreferenceUtil.getInstance("Constant").putFloat("light", brightness * 255.0F);
                return super.onFling(motionEvent, motionEvent1, v, v1);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent motionEvent) {
                Logger.debug("HorPlayView_onSingleTapUp()");
                BroadcastSender.send("BROAD_PLAY_VIEW_CLICK");
                return super.onSingleTapUp(motionEvent);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (PreferenceUtil.getInstance().getBoolean("gesture_open", true)) {
                    if (isGestureEnabled()) {
                        BroadcastSender.send("BROAD_ACTION_HOR_HIDDEN");
                    } else {
                        LogEventModel logModel = EventLogger.getInstance().obtainEvent();
                        if (logModel != null) {
                            logModel.c = "room";
                            logModel.evtvalue = "full_screen";
                            logModel.evtname = "全屏播放";
                            EventLogger.getInstance().sendEvent(logModel);
                        }
                        ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    }
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
                // Holds the full width; the comparison below divides it by two.
                int half = videoView.getWidth();
                if (motionEvent.getX() > half / 2) {
                    //音量
                    if (PreferenceUtil.getInstance().getBoolean("gesture_open", true)) {
                        if (isGestureEnabled())
                            if (Math.abs(v1) >= Math.abs(v)) {
                                setVolume(motionEvent.getY() - motionEvent1.getY());
                            }
                    }
                } else {
                    //亮度
                    if (PreferenceUtil.getInstance().getBoolean("gesture_open", true)) {
                        if (isGestureEnabled()) {
                            if (Math.abs(v1) >= Math.abs(v)) {
                                adjustBrightness(liveActivity, motionEvent.getY() - motionEvent1.getY());
                            }
                        }
                    }
                }
                return super.onScroll(motionEvent, motionEvent1, v, v1);
            }

            @Override
            public boolean onDown(MotionEvent e) {
                startVolume = getCurrentVolume();
                float light = PreferenceUtil.getInstance("Constant").getFloat("light");
                startBrightness = light == -1 ? 125 : light;
                brightness = startBrightness / 255f;
                return super.onDown(e);
            }
        });
        // The scale detector only receives events from onTouch outside locked full screen.
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureListener());
        final FrameLayout touchLayout = (FrameLayout) findViewById(R.id.touch_layout);
        // Both the touch layout and the gift danmu view send their raw events to onTouch.
        touchLayout.setOnTouchListener(this);
        giftDanmuView.setOnTouchListener(this);
        videoView.notifyState(STATE_LOADING);
        watermarkView = (ImageView) findViewById(R.id.iv_watermark);
        // The watermark stays unless the app preference need_watermark holds something other than
        // "1"; a missing value defaults to "1", so it is shown.
        String wvString = PreferenceUtil.getAppInstance().getString("need_watermark", "1");
        if (!"1".equals(wvString)) {
            watermarkView.setVisibility(GONE);
        }
        // A true SP_DANMU_SWITCH hides the vertical colour danmu; false or missing shows it.
        if (PreferenceUtil.getInstance("Constant").getBoolean("SP_DANMU_SWITCH", false)) {
            verColorDanmuView.hide();
        } else {
            verColorDanmuView.show();
        }
    }

    /**
     * Reads DanmuSettingModel from preferences and places the danmu: null, -1 or 0 use no margins,
     * 2 reserves a bottom margin so danmu run along the top, 1 reserves a top margin, and any
     * other value pauses danmu. The resume broadcast goes out first, so an unknown value ends with
     * a pause after it. Exceptions are swallowed, leaving the layout as it was.
     */
    public void applyDanmuSetting() {
        try {
            danmuSetting = PreferenceUtil.getAppInstance().getObject(DanmuSettingModel.class);
            BroadcastSender.send("BROAD_DANMU_RESUME");
            if (null == danmuSetting || danmuSetting.position == -1 || danmuSetting.position == 0) {
                setDanmuMargins(0, 0);
            } else if (danmuSetting.position == 2) {
                //顶部
                setDanmuMargins(0, getDensity());
            } else if (danmuSetting.position == 1) {
                //底部
                setDanmuMargins(getDensity(), 0);
            } else {
                BroadcastSender.send("BROAD_DANMU_PAUSE");
            }
        } catch (Exception e) {
        }
    }

    /**
     * 设置弹幕位置的margin
     *
     * @param top
     * @param bottom
     */
    public void setDanmuMargins(int top, int bottom) {
        // Assumes danmuView sits in a RelativeLayout; only its top and bottom margins change.
        RelativeLayout.LayoutParams danmuMargins = (RelativeLayout.LayoutParams) danmuView.getLayoutParams();
        danmuMargins.setMargins(0, top, 0, bottom);
        danmuView.setLayoutParams(danmuMargins);
    }

    public VerScreenPlayController getVerScreenPlayController() {
        return verScreenController;
    }

    public HorScreenPlayController getHorScreenPlayController() {
        return horScreenController;
    }

    // 调节亮度
    private void adjustBrightness(Activity activity, float delta) {
        // Clears every pending callback on the shared handler, including an earlier hide of the
        // indicator, before posting a fresh two-second hide.
        handler.removeCallbacksAndMessages(null);
        WindowManager.LayoutParams params = activity.getWindow()
                .getAttributes();
        // Converts the drag into 0 to 255 steps relative to the width. Example: start 125, width
        // 1080 and a 540 pixel upward drag give 125 + 127.5 = 252.5, brightness about 0.99, shown
        // as 99%.
        float temp = startBrightness + delta / screenWidth * 255;
        if (temp >= 255f)
            temp = 255f;
        if (temp < 0)
            temp = 0f;
        brightness = temp * 0.003921569f;
        params.screenBrightness = brightness;
        soundIcon.setImageResource(R.mipmap.ic_hp_player_light);
        int per = (int) (brightness * 100);
        soundText.setText(per + "%");
        soundLayout.setVisibility(VISIBLE);
        handler.postDelayed(() -> soundLayout.setVisibility(GONE), 2000);
        // The new attributes take effect only once written back to the window.
        activity.getWindow().setAttributes(params);
    }

    private int getCurrentVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * temp is the upward drag in pixels. Example: maxVolume 15, startVolume 5, width 1080 and a
     * 360 pixel drag give 5 + 15 * 360 / 1080 = 10, shown as 10 * 100 / 15 = 66%. Results at or
     * below zero mute and show the silence icon; results above maxVolume are capped.
     */
    private void setVolume(float temp) {
        handler.removeCallbacksAndMessages(null);
        int current = (int) (startVolume + (float) maxVolume * temp / screenWidth);
        if (current <= 0) {
            soundIcon.setImageResource(R.mipmap.ic_hor_silence);
            current = 0;
        } else {
            if (current >= maxVolume)
                current = maxVolume;
            soundIcon.setImageResource(R.mipmap.ic_hor_sound);
        }
        int per = current * 100 / maxVolume;
        soundText.setText(per + "%");
        // Flags 0 applies the volume without showing the system volume panel.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, current, 0);
        soundLayout.setVisibility(VISIBLE);
        handler.postDelayed(() -> soundLayout.setVisibility(GONE), 2000);
    }

    /**
     * Builds fresh share data for RoomSharePopup from the room, turning each field into text, and
     * hands the room to the player; a null room keeps the previous share data.
     */
    public void setRoomInfoModel(RoomInfoModel roomInfoModel) {
        if (roomInfoModel != null) {
            shareData = new UmengShareData();
            shareData.setNo(roomInfoModel.no + "");
            shareData.setNick(roomInfoModel.plyernick + "");
            shareData.setTitle(roomInfoModel.roomtitle + "");
            shareData.setAvatar(roomInfoModel.plyeravatar + "");
            shareData.setThumb(roomInfoModel.thumb + "");
            videoView.setRoomInfo(roomInfoModel);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_ads_root:
            case R.id.btn_click_to_detail:
                // A tap on the ad root or the detail button forwards to the current native ad only
                // while the ad layout is actually on screen.
                if (adsRootLayout.isShown()) {
                    LorletecNativeAd ad = adsPresenter.getCurrentAd();
                    if (ad != null)
                        ad.handleClick();
                }
                break;
            case R.id.iv_ads_back:
                // In full screen the ad back icon only hides the horizontal controls; otherwise
                // the case falls through to the player back button's handling, leaving the room
                // and finishing the activity.
                if (isFullScreen) {
                    handler.removeCallbacksAndMessages(null);
                    BroadcastSender.send("BROAD_ACTION_HOR_HIDDEN");
                    break;
                }
            case R.id.iv_thelive_back:
                LogEventModel logModel = EventLogger.getInstance().obtainEvent();
                if (logModel != null) {
                    logModel.c = "room";
                    logModel.evtvalue = "back";
                    logModel.evtname = "返回";
                    EventLogger.getInstance().sendEvent(logModel);
                }
                // The presenter's leave call runs only when hosted by HorLiveActivity; the context
                // is finished in any case as an Activity.
                if (getContext() instanceof HorLiveActivity) {
                    ((HorLiveActivity) getContext()).getPresenter().onLeaveRoom();
                }
                ((Activity) getContext()).finish();
                break;
            case R.id.iv_ads_sound:
                // Toggles the ad audio only while the ad player is visible; the icon shows the
                // state after the toggle.
                if (adsVideoView.isShown()) {
                    if (adsVideoView.isMuted()) {
                        adsSoundButton.setImageResource(R.mipmap.btn_ads_sound);
                        adsVideoView.setPlayAudioStream(true);
                    } else {
                        adsSoundButton.setImageResource(R.mipmap.btn_ads_mute);
                        adsVideoView.setPlayAudioStream(false);
                    }
                }
                break;
            case R.id.iv_ads_fullscreen:
                LogEventModel logmodel = EventLogger.getInstance().obtainEvent();
                if (logmodel != null) {
                    logmodel.c = "room";
                    logmodel.evtvalue = "full_screen";
                    logmodel.evtname = "全屏播放";
                    EventLogger.getInstance().sendEvent(logmodel);
                }
                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                adsFullscreenButton.setVisibility(GONE);
                break;
            case R.id.iv_ads_float:
                if (null != adsFloatClickListener) {
                    adsFloatClickListener.onAdsClick();
                }
                break;
            case R.id.iv_ads_float_close:
                // Closing goes through a broadcast so onReceive hides the float and clears
                // adsFloatShown.
                BroadcastSender.send("BROAD_ADSFLOAT_CLOSE");
                break;
            case R.id.iv_share:
                LogEventModel logm = EventLogger.getInstance().obtainEvent();
                if (logm != null) {
                    logm.c = "room";
                    logm.evtvalue = "share";
                    logm.evtname = "分享";
                    EventLogger.getInstance().sendEvent(logm);
                }
                // The popup gets the share data current at click time, as last built by
                // setRoomInfoModel.
                new RoomSharePopup(shareData, getContext(), UmengShareType.SHARE_TYPE_DEFAULT);
                break;
        }
    }

    /**
     * Must be set before showAds or finishAds run, since both call the listener without a null
     * check.
     */
    public void setOnAdsStateChangedListener(OnAdsStateChangedListener l) {
        this.adsStateListener = l;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Logger.debug("HorPlayView_onTouch:" + event.getAction());
        if (MotionEvent.ACTION_DOWN == event.getAction()) {
            BroadcastSender.send("ACTION_HOR_LIVE_VER_CLICK_TOP");
        }
        if (!isFullScreen || isGestureEnabled()) {
            scaleDetector.onTouchEvent(event);
        }
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Resizes the proportional parent: full screen fills it with a ratio of screen width over
     * height and gives the top ad bar a 20dp top margin; otherwise the ratio returns to 16:9 and
     * the margin to zero. When the parent is not a FixProportionFrameLayout only the float-ad
     * visibility changes and isFullScreen keeps its old value.
     */
    public void setFullScreen(boolean fullScreen) {
        if (getParent() instanceof FixProportionFrameLayout) {
            FixProportionFrameLayout parent = (FixProportionFrameLayout) getParent();
            if (fullScreen) {
                RelativeLayout.LayoutParams rLayoutParams = (RelativeLayout.LayoutParams) parent.getLayoutParams();
                rLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                rLayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                parent.setLayoutParams(rLayoutParams);
                parent.setRatio((double) DisplayUtil.getScreenWidth() / DisplayUtil.getScreenHeight());
                //横屏直播 广告 布局顶部与系统任务栏对应
                if (null != adsTopLayout) {
                    RelativeLayout.LayoutParams topLayoutParams = (RelativeLayout.LayoutParams) adsTopLayout.getLayoutParams();
                    topLayoutParams.topMargin = ScreenUtil.dip2px(20f);
                    adsTopLayout.setLayoutParams(topLayoutParams);
                }

                backButton.setVisibility(GONE);
                shareButton.setVisibility(GONE);
                //全屏时隐藏声音和亮度布局
                soundLayout.setVisibility(GONE);
            } else {
                parent.setRatio((double) 16 / 9);
                if (null != adsTopLayout) {
                    RelativeLayout.LayoutParams topLayoutParams = (RelativeLayout.LayoutParams) adsTopLayout.getLayoutParams();
                    topLayoutParams.topMargin = 0;
                    adsTopLayout.setLayoutParams(topLayoutParams);
                }
                backButton.setVisibility(VISIBLE);
                shareButton.setVisibility(VISIBLE);
                soundLayout.setVisibility(GONE);
            }
            // Stored before the video views re-layout and the danmu views learn the new
            // orientation.
            this.isFullScreen = fullScreen;
            videoView.setVideoLayout(1);
            if (adsVideoView != null) {
                adsVideoView.setVideoLayout(1);
            }
            danmuView.setScreenOrientation(fullScreen);
            verColorDanmuView.setScreenOrientation(fullScreen);
            // Tells the player again that it is loading when the indicator is still visible after
            // the layout change.
            if (loadingIndicator.isShown()) {
                videoView.notifyState(STATE_LOADING);
            }
        }
        // The floating ad shows only in full screen and only after its image loaded with no close
        // since.
        if (isFullScreen && adsFloatShown) {
            adsFloatLayout.setVisibility(VISIBLE);
        } else {
            adsFloatLayout.setVisibility(GONE);
        }
    }

    @Override
    public void onReceive(String action, Intent intent) {
        if (!TextUtils.isEmpty(action)) {
            switch (action) {
                case "BROAD_CHANGE_VIDEO_QUALITY":
                    // A quality change puts the player into loading and plays the model's src at
                    // the given level, default 1; a missing model leaves the stream alone.
                    VideoQualityModel model = (VideoQualityModel) intent.getSerializableExtra("qualitymodel");
                    if (model != null) {
                        videoView.notifyState(STATE_LOADING);
                        int level = intent.getIntExtra("qualitylevel", 1);
                        Logger.info(TAG, "VideoPlay: change quality");
                        videoView.setPlayUrl(Pair.create(level, model.src));
                    }
                    break;
                case "BROAD_DANMU_PAUSE":
                    danmuView.clearDanmakusOnScreen();
                    danmuView.hide();
                    break;
                case "BROAD_DANMU_RESUME":
                    danmuView.show();
                    break;
                // The three text-position actions show danmu if hidden and set the same margins
                // applyDanmuSetting uses for top, bottom and normal placement.
                case "BROAD_ACTION_TEXT_TOP":
                    if (!danmuView.isShown()) {
                        danmuView.show();
                    }
                    setDanmuMargins(0, getDensity());
                    break;
                case "BROAD_ACTION_TEXT_BUTTOM":
                    if (!danmuView.isShown()) {
                        danmuView.show();
                    }
                    setDanmuMargins(getDensity(), 0);
                    break;
                case "BROAD_ACTION_TEXT_NORMAL":
                    if (!danmuView.isShown()) {
                        danmuView.show();
                    }
                    setDanmuMargins(0, 0);
                    break;
                case "BROAD_LIVEPAGE_DESTORY":
                    // Teardown unregisters the receiver, stores brightness, clears and stops both
                    // danmu views and drops pending indicator callbacks.
                    releaseBroadcast();
                    danmuView.clear();
                    giftDanmuView.clear();
                    if (null != danmuView) {
                        danmuView.stop();
                        giftDanmuView.stop();
                    }
                    handler.removeCallbacksAndMessages(null);
                    break;
                case "BROAD_ROTATE_PAUSE":
                    danmuView.clearDanmakusOnScreen();
                    danmuView.hide();
                    break;
                case "BROAD_VER_DANMU_SWITCH":
                    LogEventModel lm = EventLogger.getInstance().obtainEvent();
                    // Logs on or off per the intent extra, defaulting to off, and sends the event
                    // once after the choice.
                    if (intent.getBooleanExtra("INTENT_VER_DANMU_SWITCH", false)) {
                        if (lm != null) {
                            lm.c = "room";
                            lm.evtvalue = "barrage_on";
                            lm.evtname = "打开弹幕";
                        }
                        verColorDanmuView.show();
                    } else {
                        if (lm != null) {
                            lm.c = "room";
                            lm.evtvalue = "barrage_off";
                            lm.evtname = "关闭弹幕";
                        }
                        verColorDanmuView.hide();
                    }
                    if (lm != null) {
                        EventLogger.getInstance().sendEvent(lm);
                    }
                    break;
                case "BROAD_ACTION_HOR_HIDDEN":
                    if (adsFullscreenButton != null)
                        adsFullscreenButton.setVisibility(VISIBLE);
                    break;
                case "BROAD_ADSFLOAT_CLOSE":
                    adsFloatLayout.setVisibility(GONE);
                    adsFloatShown = false;
                    break;
                case "BROAD_PLAY_VIEW_CLICK":
                default:
                    break;
            }
        }
    }

    /**
     * 释放广播
     */
    public void releaseBroadcast() {
        // Besides unregistering, persists startBrightness, the 0 to 255 baseline taken at the last
        // finger down.
        if (receiver != null) {
            receiver.unregister();
        }
        PreferenceUtil.getInstance("Constant").putFloat("light", startBrightness);
    }

    public void registerBroadcast() {
        // Must run for onReceive to get any of these actions; releaseBroadcast undoes it.
        receiver = ListBroadCastReceiver.create(getContext(), this);
        receiver.addAction("BROAD_CHANGE_VIDEO_QUALITY");
        receiver.addAction("BROAD_DANMU_PAUSE");
        receiver.addAction("BROAD_DANMU_RESUME");
        receiver.addAction("BROAD_ACTION_TEXT_TOP");
        receiver.addAction("BROAD_ACTION_TEXT_BUTTOM");
        receiver.addAction("BROAD_ACTION_TEXT_NORMAL");
        receiver.addAction("BROAD_LIVEPAGE_DESTORY");
        receiver.addAction("BROAD_ROTATE_PAUSE");
        receiver.addAction("BROAD_VER_DANMU_SWITCH");
        receiver.addAction("BROAD_ACTION_HOR_HIDDEN");
        receiver.addAction("BROAD_PLAY_VIEW_CLICK");
        receiver.addAction("BROAD_ADSFLOAT_CLOSE");
        receiver.register();
    }

    /**
     * Returns two thirds of one screen dimension, used as the danmu margin: the second entry of
     * getScreenSize in landscape, the first in portrait. Division happens before multiplying, so
     * 1080 gives 360 * 2 = 720 and 1000 gives 333 * 2 = 666.
     */
    public int getDensity() {
        Activity activity = (Activity) getContext();
        if (DisplayUtil.isLandscape()) {
            return DisplayUtil.getScreenSize(activity)[1] / 3 * 2;
        } else {
            return DisplayUtil.getScreenSize(activity)[0] / 3 * 2;
        }
    }

    public QMVideoView getVideoView() {
        return videoView;
    }

    public QMAdsVideoView getAdsVideoView() {
        return adsVideoView;
    }

    public ImageView getAdsImageView() {
        return adsImageView;
    }

    /**
     * Ads the room pushes while live: shown at once under the player controls (bottom mode). The
     * interval between pushes is kept by the server, so none is kept here.
     */
    public void setRoomAds(List<RoomAdAttr> attrs, int interval) {
        // Goes through showAds, which ignores the list while another ad session is running.
        showAds(attrs, MODE_BOTTOM);
    }

    /**
     * 显示广告功能
     * 显示视频广告
     */
    public void showAds(final List<RoomAdAttr> attrs, int mode) {
        // A null or empty list, or an active session, does nothing; otherwise the session flag is
        // set at once.
        if (attrs != null && attrs.size() > 0 && !adsShowing) {
            adsShowing = true;
            // The ad views come from a ViewStub inflated on first use; later sessions reuse the
            // views found here.
            if (adsRootLayout == null) {
                ((ViewStub) findViewById(R.id.stub_import_ads)).setVisibility(VISIBLE);
                adsRootLayout = (RelativeLayout) findViewById(R.id.rl_ads_root);
                adsVideoView = (QMAdsVideoView) findViewById(R.id.vv_hor_ads_video);
                adsImageView = (SimpleDraweeView) findViewById(R.id.iv_hor_ads);
                countDownText = (TextView) findViewById(R.id.tv_count_down);
                adsFullscreenButton = (ImageView) findViewById(R.id.iv_ads_fullscreen);
                clickDetailButton = (Button) findViewById(R.id.btn_click_to_detail);
                adsSoundButton = (ImageView) findViewById(R.id.iv_ads_sound);
                adsTopLayout = (FrameLayout) findViewById(R.id.fl_ads_top);
                anchorLeavedText = (TextView) findViewById(R.id.tv_anchor_leaved);
                ImageView adsBackIcon = (ImageView) findViewById(R.id.iv_ads_back);
                adsFullscreenButton.setOnClickListener(this);
                adsRootLayout.setOnClickListener(this);
                clickDetailButton.setOnClickListener(this);
                adsSoundButton.setOnClickListener(this);
                adsBackIcon.setOnClickListener(this);
            }

            // The ad fullscreen button is shown only outside full screen.
            adsFullscreenButton.setVisibility(isFullScreen ? GONE : VISIBLE);

            if (MODE_TOP == mode) {
                anchorLeavedText.setVisibility(VISIBLE);
            } else {
                anchorLeavedText.setVisibility(GONE);
            }

            adsVideoView.setVisibility(VISIBLE);
            // Releases the ad view's EGL surface and pauses the live player before the ad player
            // starts.
            adsVideoView.releaseEglSurface();
            videoView.pausePlayer();
            adsVideoView.start();
            adsVideoView.setOnChangeStateListener(this);
            // Sums every ad's duration for the session countdown; durations 5 and 10 give 15,
            // shown as "15s", and 5 alone shows as "05s".
            adsCountdown = 0;
            DecimalFormat format = new DecimalFormat("00s");
            for (RoomAdAttr attr : attrs) {
                adsCountdown += attr.duration;
            }
            countDownText.setText(format.format(adsCountdown));

            adsPresenter = new AdsPresenter((Activity) getContext(), this, this);
            adsPresenter.setAds(attrs);
            // With no ad to show the session ends at once, and the live stream resumes 300 ms
            // later through finishAds.
            if (!adsPresenter.showNextAd()) {
                stopAds();
                finishAds();
            }
            // Logs the current ad's slot id and opens the clicked URL with ACTION_VIEW; a failure
            // to start the activity is swallowed.
            adsPresenter.setOnAdClickListener(url -> {
                // 执行点击 打开链接
                final Pair pair = adsPresenter.getCurrentPair();
                LogEventModel logModel = EventLogger.getInstance().obtainEvent();
                if (logModel != null) {
                    logModel.c = "live_flash";
                    logModel.evtvalue = "ad_paster";
                    logModel.evtname = String.valueOf(((RoomAdAttr) pair.first).androidslotid);
                    EventLogger.getInstance().sendEvent(logModel);
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    getContext().startActivity(intent);
                } catch (Exception e) {
                }
            });
            // The listener hears onAdsStart even when the session already ended above.
            adsStateListener.onAdsStart();
        }
    }

    /**
     * Starts the session countdown once; each second the thread posts a display update that
     * decrements adsCountdown on the main thread, until the value drops below zero or the activity
     * finishes.
     */
    private void startCountdown() {
        if (countdownThread == null) {
            final DecimalFormat format = new DecimalFormat("00s");
            countDownText.setText(format.format(adsCountdown));
            countdownThread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    final DecimalFormat format1 = new DecimalFormat("00s");
                    while (adsCountdown >= 0 && !((Activity) getContext()).isFinishing()) {
                        post(() -> countDownText.setText(format1.format(adsCountdown--)));

                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException e) {
                            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                        }
                    }

                    // When the countdown ran out to -1, it becomes 5, allowing up to five more
                    // one-second waits while the ad video still plays or the ad image is visible.
                    if (-1 == adsCountdown) {
                        adsCountdown += 6;
                        // 等待图片广告消失
                        while (adsCountdown != 0
                                && (adsVideoView.isPlaying() || adsImageView.isShown())) {
                            // 如果Activity销毁，则停止线程
                            if (((Activity) getContext()).isFinishing()) {
                                break;
                            }

                            adsCountdown -= 1;
                            try {
                                Thread.sleep(1000L);
                            } catch (InterruptedException e) {
                                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                            }
                        }
                    }
                    // Whichever way the loops ended, the session is stopped and finishAds
                    // schedules the return to the live stream.
                    stopAds();
                    finishAds();
                }
            };
            countdownThread.start();
        }
    }

    @Override
    public void onShowVideoAds(final Pair<RoomAdAttr, NativeADDataRef> pair) {
        adsVideoView.setVisibility(VISIBLE);
        adsImageView.setVisibility(GONE);
        adsVideoView.setPlayUrl(new Pair<>(null, pair.second.getMediaUrl()));
    }

    @Override
    public void onShowImageAds(final Pair<RoomAdAttr, NativeADDataRef> pair) {
        adsImageView.setVisibility(VISIBLE);
        adsVideoView.setVisibility(GONE);
        if (!TextUtils.isEmpty(pair.second.getImgUrl())) {
            ImageLoader.loadImage(adsImageView, pair.second.getImgUrl());
        }
        LorletecNativeAd ad = adsPresenter.getCurrentAd();
        if (ad != null) {
            ad.handleExposured();
            RoomAdAttr attr = adsPresenter.getCurrentPair().first;
            LogEventModel logModel = EventLogger.getInstance().obtainEvent();
            if (logModel != null) {
                logModel.a = "exposure";
                logModel.c = "live_flash";
                logModel.evtvalue = "ad_paster";
                logModel.evtname = String.valueOf(attr.androidslotid);
                EventLogger.getInstance().sendExposure(logModel);
            }
        }
        showAdsLayout();
        adsVideoView.setPlayAudioStream(!adsVideoView.isMuted());
        // Waits pair.first.duration seconds, stopping early when the session countdown hits zero
        // or the activity finishes, then on the main thread hides the image and moves to the next
        // ad or stops. Example: duration 5 gives five one-second sleeps.
        new Thread() {
            int remainingSeconds = pair.first.duration;

            @Override
            public void run() {
                super.run();
                while (remainingSeconds != 0 && adsCountdown != 0) {
                    // 如果Activity销毁，则停止线程
                    if (((Activity) getContext()).isFinishing()) {
                        break;
                    }
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                    }
                    remainingSeconds -= 1;
                }
                post(() -> {
                    adsImageView.setVisibility(GONE);
                    if (!adsPresenter.showNextAd()) {
                        stopAds();
                    }
                });
            }
        }.start();
    }

    /**
     * Showing the layout also starts the session countdown, which does nothing when one is already
     * referenced.
     */
    private void showAdsLayout() {
        if (adsRootLayout != null)
            adsRootLayout.setVisibility(VISIBLE);
        startCountdown();
    }

    /**
     * Stops and releases the presenter and the ad player; clearing countdownThread lets a later
     * session start its own countdown, while a running thread is not interrupted and keeps its
     * loop.
     */
    public void stopAds() {
        if (adsPresenter != null) {
            adsPresenter.stop();
            adsPresenter.release();
        }
        if (adsVideoView != null) {
            adsVideoView.release();
        }
        if (countdownThread != null) {
            countdownThread = null;
        }
    }

    /**
     * Clears the countdown reference, then after 300 ms hides the ad layout, resumes the live
     * player, reports the ads hidden and clears adsShowing so showAds accepts a new list.
     */
    public void finishAds() {
        countdownThread = null;
        postDelayed(() -> {
            if (adsRootLayout != null) {
                adsRootLayout.setVisibility(GONE);
            }
            videoView.playVideo();
            adsStateListener.onAdsVisibilityChanged(false);
            adsShowing = false;
        }, 300);
    }

    /**
     * Hides the float after one minute whatever happens; the error path only hides it and leaves
     * adsFloatShown. On a successful load it becomes visible only in full screen, otherwise
     * adsFloatShown lets setFullScreen show it later.
     */
    public void showAdsFloat(final NativeADDataRef adRef) {
        // 1分钟定时   关闭
        Observable.timer(1, TimeUnit.MINUTES, AndroidSchedulers.mainThread()).subscribe(tick -> {
            adsFloatLayout.setVisibility(GONE);
            adsFloatShown = false;
        }, th -> {
            adsFloatLayout.setVisibility(GONE);
        });
        ImageLoader.loadWithCallback(adsFloatImage, adRef.getImgUrl(), new ImageLoader.ImageLoadCallback2() {
            @Override
            public void onSuccess() {
                Logger.info("devuser", "onAdsComplete" + adRef.getImgUrl());
                if (isFullScreen) {
                    adsFloatLayout.setVisibility(VISIBLE);
                }
                adsFloatShown = true;
                if (null != adsFloatShowListener) {
                    adsFloatShowListener.onAdsComplete();
                }
            }

            @Override
            public void onFailure() {
                Logger.info("devuser", "onError" + adRef.getImgUrl());
            }
        });
    }

    public void setOnAdsFloatShowListener(ChatFragment.AdsCompleteListener adsFloatShowListener) {
        this.adsFloatShowListener = adsFloatShowListener;
    }

    public void setOnAdsFloatClickListener(ChatFragment.AdsClickListener adsFloatClickListener) {
        this.adsFloatClickListener = adsFloatClickListener;
    }

    public LiveRectifyView getRectifyView() {
        return rectifyView;
    }

    @Override
    public void onStateChanged(int state) {
        switch (state) {
            case STATE_NONE:
                break;
            case STATE_LOADING:
                // Loading shows only the indicator, hiding the image, the host texts and the pause
                // snapshot.
                loadingImage.setVisibility(GONE);
                zhuboRunText.setVisibility(GONE);
                zhuboPauseText.setVisibility(GONE);
                loadingIndicator.setVisibility(VISIBLE);
                pauseImageView.setVisibility(GONE);
                break;
            case STATE_HOST_COMING:
                // The host-coming image replaces the loading overlay and the rectify view is
                // hidden.
                loadingAnim.cancel();
                loadingImage.clearAnimation();
                loadingImage.setImageResource(HOST_COMING_RES);
                loadingImage.setVisibility(VISIBLE);
                zhuboRunText.setVisibility(GONE);
                zhuboPauseText.setVisibility(GONE);
                loadingIndicator.setVisibility(GONE);
                pauseImageView.setVisibility(GONE);
                rectifyView.setShow(false);
                break;
            case STATE_LOADED:
                loadingAnim.cancel();
                loadingImage.clearAnimation();
                loadingIndicator.setVisibility(View.GONE);
                loadingImage.setVisibility(View.GONE);
                zhuboRunText.setVisibility(GONE);
                zhuboPauseText.setVisibility(GONE);
                pauseImageView.setVisibility(GONE);
                break;
            case STATE_PAUSED:
                // Paused shows the pause text and, when the live view has a drawing cache, a
                // blurred copy at radius 3 over the picture.
                loadingIndicator.setVisibility(View.GONE);
                zhuboRunText.setVisibility(GONE);
                zhuboPauseText.setVisibility(VISIBLE);
                rectifyView.setShow(false);
                Bitmap bitmap = videoView.getDrawingCache();
                if (bitmap != null) {
                    Bitmap targetBitmap = BitmapUtil.blur(bitmap, 3);
                    pauseImageView.setImageBitmap(targetBitmap);
                    pauseImageView.setVisibility(VISIBLE);
                }
                break;
            case STATE_START:
                // The live audio is muted while an ad video plays and enabled otherwise; before
                // the ad views exist audio is left unchanged.
                rectifyView.setShow(true);
                BroadcastSender.send("BROAD_LIVE_PLAYER_START");
                if (null != adsVideoView) {
                    if (adsVideoView.isPlaying())
                        videoView.getVideoView().setAudioEnabled(false);
                    else
                        videoView.getVideoView().setAudioEnabled(true);
                }
                break;
            case 99:
            case 100:
                // Codes 99 and 100 move the presenter to its next ad or stop the session when none
                // remain; they expect a presenter to exist.
                if (!adsPresenter.showNextAd()) {
                    stopAds();
                }
                break;
            case 101:
                // Code 101 shows the ad layout, starts the countdown and records an exposure for
                // the current native ad, like the image path.
                showAdsLayout();
                adsVideoView.setPlayAudioStream(!adsVideoView.isMuted());
                LorletecNativeAd ad = adsPresenter.getCurrentAd();
                if (ad != null) {
                    ad.handleExposured();
                    RoomAdAttr attr = adsPresenter.getCurrentPair().first;
                    LogEventModel logModel = EventLogger.getInstance().obtainEvent();
                    if (logModel != null) {
                        logModel.a = "exposure";
                        logModel.c = "live_flash";
                        logModel.evtvalue = "ad_paster";
                        logModel.evtname = String.valueOf(attr.androidslotid);
                        EventLogger.getInstance().sendExposure(logModel);
                    }
                }
                break;
            default:
                break;
        }
    }

    public void setContext(HorLiveActivity liveActivity) {
        // Stores the activity used for brightness changes; the scroll gesture passes it to
        // adjustBrightness.
        this.liveActivity = liveActivity;
    }

    public interface OnAdsCompleteListener {
        void onAdsComplete();
    }

    public interface OnAdsTimeoutListener {
        void onAdsTimeout();
    }

    /**
     * onAdsStart is called by showAds and onAdsVisibilityChanged(false) by finishAds.
     */
    public interface OnAdsStateChangedListener {
        void onAdsStart();

        void onAdsVisibilityChanged(boolean visible);
    }
}
